/*
 * Lets the user rename a device through a server request. init stores the context and device,
 * inflates the layout, installs the input filter, wires the buttons and builds the AlertDialog
 * that setTitle and showInfoDialog then use. The tv_delete_bind button sends the trimmed name with
 * RequestMethods.userEditDeviceName and, once a response arrives, reports a CallBackStatus code.
 * tv_revoke_deploy only closes the dialog.
 */
package com.garsavex.gps.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance until its dialog closes. Every init call rebuilds the views and the dialog
 * and keeps the given Context and device. Call init before setTitle or showInfoDialog.
 */
public class EditDeviceDialog {

    private static EditDeviceDialog instance;


    private AlertDialog.Builder mBuilder;  // 用来自定义显示内容的 Builder 对象
    private AlertDialog InfoDialog;  // 显示的Dialog
    private View itemView;
    private EditText et_edit_device;
    private TextView tv_delete_bind;
    private TextView tv_revoke_deploy;
    private TextView tb_title;

    /**
     * On success this object's deviceName is changed in place, so callers holding the same object
     * see the new name.
     */
    private UserDeviceBean mUserDeviceBean;


    private Context mContext;
    private AlertDialog.Builder dialog;

    private EventListener mEventListener;

    private EditDeviceDialog() {
    }

    /**
     * Hands back the live instance when one exists, so a second init on it replaces the views and
     * device set by the first.
     */
    public static EditDeviceDialog newInstance() {
        if (instance == null) {
            instance = new EditDeviceDialog();
        }
        return instance;
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }


    /**
     * The fields are set first because initView and initEvent read mContext and mUserDeviceBean.
     */
    public void init(Context context, UserDeviceBean userDeviceBean) {
        mUserDeviceBean = userDeviceBean;
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        mBuilder = new AlertDialog.Builder(mContext);
        dialog = new AlertDialog.Builder(mContext);
        itemView = LayoutInflater.from(mContext).inflate(R.layout.device_edit_dialog, null);
        et_edit_device = itemView.findViewById(R.id.et_edit_device);
        tv_delete_bind = itemView.findViewById(R.id.tv_delete_bind);
        tv_revoke_deploy = itemView.findViewById(R.id.tv_revoke_deploy);
        tb_title = itemView.findViewById(R.id.tb_title);
        et_edit_device.setFocusable(true);
        et_edit_device.setFocusableInTouchMode(true);
        // setFilters replaces every filter the layout set, so the pattern filter below is the only
        // one on the field.
        et_edit_device.setFilters(new InputFilter[]{inputFilter});

    }

    public EditDeviceDialog setTitle(String title) {
        tb_title.setText(title);
        return this;
    }

    public EditDeviceDialog setTitle(int title) {
        tb_title.setText(title);
        return this;
    }

    private void initEvent() {

        tv_delete_bind.setOnClickListener((v) -> {
            Editable text = et_edit_device.getText();
            // The name is trimmed but not checked for emptiness before it is sent.
            RequestMethods.userEditDeviceName(mUserDeviceBean.deviceId, text.toString().trim(), new HttpUtil.Callback<BasePageBean>() {
                @Override
                public void onCallback(BasePageBean basePageBean) {
                    // A null response does nothing: the listener is not called and the dialog
                    // stays open.
                    if (basePageBean != null) {
                        // The new bean carries only the local code, so server ret 0 reaches the
                        // listener as 1 (modify_success) and any other ret, say 7, as 2
                        // (modify_error). mEventListener is called without a null check, so it
                        // must be set before a response arrives.
                        BasePageBean status = new BasePageBean();
                        if (basePageBean.ret != 0) {
                            status.ret = CallBackStatus.modify_error;
                            mEventListener.eventCallBack(status);
                        } else {
                            status.ret = CallBackStatus.modify_success;
                            et_edit_device.setText(text.toString().trim());
                            mUserDeviceBean.deviceName = text.toString().trim();
                            mEventListener.eventCallBack(status);
                            // Closing after the report also clears the shared instance through the
                            // dismiss listener.
                            InfoDialog.dismiss();
                        }
                    }
                }
            });
        });

        tv_revoke_deploy.setOnClickListener((v) -> {
            InfoDialog.dismiss();
        });

        // TextView.setText runs the field's filters too, so a stored name with a matching
        // character shows up empty and triggers the toast.
        et_edit_device.setText(mUserDeviceBean.deviceName);

        //显示自定义的View
        mBuilder.setView(itemView);
        InfoDialog = mBuilder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        InfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Closing lets go of the shared instance, so it keeps no finished screen alive and the
        // next newInstance() starts afresh.
        InfoDialog.setOnDismissListener(d -> instance = null);
    }

    /**
     * 显示对话框
     */
    public void showInfoDialog() {
        InfoDialog.show();
    }

    public interface EventListener {
        public void eventCallBack(BasePageBean basePageBean);

    }

    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            // The whole source is searched, not only start..end. A match drops the entire
            // insertion by returning an empty string, while null keeps the input as typed.
            if (emojiMatcher.find()) {
                ToastUtil.showShortToast(R.string.emoji_input_not_supported);
                return "";
            }
            return null;
        }
    };

}
