/*
 * Shows the privacy policy in an X5WebView by choosing a locale-specific HTML page under one base
 * URL. init wires this activity's WebViewClient and WebChromeClient into the view before loading,
 * and onCreate calls it before initView sets the title. The client keeps link navigation inside
 * the view and shows a cancelable wait dialog from page start until page finish.
 */
package com.ralnono.gkdnavi;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.LogUtils;

import java.util.Locale;

public class PrivacyPolicyActivity extends BaseActivity {
    private X5WebView mX5WebView;

    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            String scheme = url.substring(0, url.indexOf(":"));
            switch (scheme) {
                case "tel":
                    break;
                case "sms":
                    break;
                case "mailto":
                    break;
                case "http":
                case "https":
                    webView.loadUrl(url);
                    break;
                default:
                    break;
            }
            // Returning true marks every URL as handled here, so tel, sms, mailto and unknown
            // schemes do nothing instead of leaving the app, while http and https reload in this
            // same view.
            return true;
        }

        /**
         * 页面即将开始加载
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            LogUtils.i("页面开始加载");
            // Paired with hidepDialog in onPageFinished; each page start reopens it.
            showCancelablepDialog(getString(R.string.navi_plslater));
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            LogUtils.i("页面加载完成");
            hidepDialog();
        }

        /**
         * 网页加载出现错误的回调
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            LogUtils.i("获取网页标题=" + s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            LogUtils.i("加载进度回调=" + i);
        }
    };

    /**
     * init appends a locale file name to this, e.g. "privacy_policy-DE.html".
     */
    private String BASE_URL = "http://app.vendor.example/protocol/policy/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        init();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.privacy_policy);
    }

    @Override
    protected void init() {
        super.init();
        mX5WebView = findViewById(R.id.webview);
        mX5WebView.init(client, chromeClient);
        Locale locale = LanguageUtil.getCurrentLocale();
        String url;
        // The Taiwan test must run first: "zh_TW" also contains "zh", so the Chinese branch below
        // would otherwise catch it.
        if (locale.toString().contains(Locale.TAIWAN.toString()) || locale.getDisplayName().contains("繁體")) {
            url = BASE_URL + "privacy_policy-zh-TW.html";
        } else if (locale.toString().contains(Locale.SIMPLIFIED_CHINESE.toString()) || locale.toString().contains(Locale.CHINESE.toString())) {
            url = BASE_URL + "privacy_policy-zh-CN.html";
        } else if (locale.toString().contains(Locale.GERMAN.toString())){
            url = BASE_URL + "privacy_policy-DE.html";
        }else  if (locale.toString().contains(Locale.JAPANESE.toString())){
            url = BASE_URL + "privacy_policy-JP.html";
        }else  if (locale.toString().contains(Locale.FRANCE.toString())){
            url = BASE_URL + "privacy_policy-FR.html";
        }else  if (locale.toString().contains(Locale.FRENCH.toString())){
            url = BASE_URL + "privacy_policy-FR.html";
        }else  if (locale.toString().contains(Locale.ITALY.toString())){
            url = BASE_URL + "privacy_policy-IT.html";
        }else if (locale.getLanguage().equals("es")){
            url = BASE_URL + "privacy_policy-ES.html";
        } else {
            // Every other locale gets the unsuffixed page.
            url = BASE_URL  + "privacy_policy.html";
        }
        mX5WebView.loadUrl(url);

        //设置背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mX5WebView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
