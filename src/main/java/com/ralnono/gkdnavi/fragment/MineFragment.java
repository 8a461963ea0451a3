/*
 * Builds the profile tab. onCreateView inflates the layout and binds its rows. onActivityCreated
 * then registers this fragment as every row's click listener and writes the version label.
 * onResume shows the personal-info row only while GpsLib reports a login. Clicks are routed by
 * view id to one activity each, and the help-center row picks a bundled HTML page by the current
 * locale and opens it in WebviewActivity.
 */
package com.ralnono.gkdnavi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnono.gkdnavi.EditPersonalforActivity;
import com.ralnono.gkdnavi.PrivacyPolicyActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.UserAgreementActivity;
import com.ralnono.gkdnavi.WebviewActivity;
import com.ralnono.gkdnavi.utils.SpUtils;
import com.garsavex.gps.GpsLib;
import com.garsavex.questionlibrary.activity.ReportTypeActivity;

import java.util.Locale;

public class MineFragment extends BaseFragment implements View.OnClickListener{
	private TextView tv_app_version;
	private LinearLayout ll_user_agreement;
	private LinearLayout ll_privacy_policy;
	private LinearLayout ll_help_center;
	private LinearLayout ll_personinfo;
	private LinearLayout ll_feedback;
	/**
	 * URL prefix for files packaged in the app's assets folder; the help-center page paths are
	 * appended to it.
	 */
	private String assetPath = "file:///android_asset/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.activity_main_self, container, false);
		tv_app_version = view.findViewById(R.id.tv_app_version);
		ll_user_agreement = view.findViewById(R.id.ll_user_agreement);
		ll_privacy_policy = view.findViewById(R.id.ll_privacy_policy);
		ll_help_center = view.findViewById(R.id.ll_help_center);
		ll_personinfo = view.findViewById(R.id.ll_personinfo);
		ll_feedback = view.findViewById(R.id.ll_feedback);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run after onCreateView, since init dereferences the row fields bound there.
		init();
		// The version is a literal appended to the localized label, not read from the package, so
		// it must be changed by hand.
		tv_app_version.setText(getString(R.string.Application_version)+ "1.3.3");
	}

	@Override
	protected void init() {
		super.init();
		ll_user_agreement.setOnClickListener(this);
		ll_privacy_policy.setOnClickListener(this);
		ll_help_center.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		ll_personinfo.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("TAG", "onResume: "+ GpsLib.isLogin());
		/**
		 * 登录后才显示个人信息入口
		 */
		if (GpsLib.isLogin()) {
			ll_personinfo.setVisibility(View.VISIBLE);
		} else {
			ll_personinfo.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		Locale locale = getCurrentLocale();
		switch (v.getId()) {
			case R.id.ll_personinfo:// 个人信息
				// Checked again at click time, because the row's visibility is only refreshed in
				// onResume.
				if (GpsLib.isLogin()) {
					startActivity(new Intent(mContext, EditPersonalforActivity.class));
				}
				break;
			case R.id.ll_user_agreement://用户协议
				startActivity(new Intent(mContext,UserAgreementActivity.class));
				break;
			case R.id.ll_privacy_policy://隐私政策
				startActivity(new Intent(mContext,PrivacyPolicyActivity.class));
				break;
			case R.id.ll_feedback://意见反馈
				Intent feedbackIntent = new Intent(getContext(), ReportTypeActivity.class);
				// Passes the string saved under camera_version_current, or an empty string if none
				// is saved, as extra key 8567.
				feedbackIntent.putExtra("8567",SpUtils.getString(mContext,"camera_version_current",""));
				startActivity(feedbackIntent);
				break;
			case R.id.ll_help_center:// 帮助中心
				Intent intent = new Intent(mContext, WebviewActivity.class);
				intent.putExtra("title", getString(R.string.help_center));
				intent.putExtra("type", 0);
				// Matching is by substring of Locale.toString(). zh_TW is tested here before the
				// plain zh check below, which would otherwise catch it. A locale whose display
				// name contains 繁體 also gets the Taiwan page.
				if (locale.toString().contains(Locale.TAIWAN.toString()) || locale.getDisplayName().contains("繁體")) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-zh-TW.html");
				} else if (locale.toString().contains(Locale.SIMPLIFIED_CHINESE.toString()) || locale.toString().contains(Locale.CHINESE.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-zh-CN.html");
				} else if (locale.toString().contains(Locale.GERMAN.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-DE.html");
				} else if (locale.toString().contains(Locale.JAPANESE.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-JP.html");
				} else if (locale.toString().contains(Locale.FRANCE.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-FR.html");
				} else if (locale.toString().contains(Locale.FRENCH.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-FR.html");
				} else if (locale.toString().contains(Locale.ITALY.toString())) {
					intent.putExtra("url", assetPath + "helpcenter/help_center-IT.html");
				}else if (locale.getLanguage().equals("es")){
					intent.putExtra("url", assetPath + "helpcenter/help_center-ES.html");
				}else {
					intent.putExtra("url", assetPath + "helpcenter/help_center.html");
				}
				startActivity(intent);
				break;
		}
	}
}
