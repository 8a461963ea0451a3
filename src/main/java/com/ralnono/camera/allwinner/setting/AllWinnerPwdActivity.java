/*
 * Screen for changing the camera's Wi-Fi password. A checkbox switches the field between masked
 * and plain text. Tapping the title bar's Complete text checks the entry and, if valid, sends it
 * to the device while a progress dialog shows. The device's reply hides the dialog and shows a
 * success or failure toast.
 */
package com.ralnono.camera.allwinner.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

public class AllWinnerPwdActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvComplete;
    private EditText mEtPassword;
    private CheckBox mCbShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_pwd);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        init();
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.wifi_password);
        mTvComplete = findViewById(R.id.right_text);
        mTvComplete.setText(R.string.complete_);
        mTvComplete.setVisibility(View.VISIBLE);
        mEtPassword= findViewById(R.id.et_password);
        mCbShowPassword= findViewById(R.id.cb_show_password);
    }

    private void initEvent() {
        mTvComplete.setOnClickListener(this);
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }
    private void checkCameraSetting() {
        String s = mEtPassword.getText().toString();
        // Empty input or fewer than 8 characters is rejected with a toast and nothing is sent. For
        // example, "abc1234" has 7 characters and is refused.
        if (TextUtils.isEmpty(s)||s.length()<8){
            Toast.makeText(this,getString(R.string.password_too_short),Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the command; both callbacks in setPassword hide it.
        showpDialog();
        setPassword(s);

    }
    /**
     * Passes the typed text as the value, with null as the second argument. The success message
     * says the change takes effect after the device restarts.
     */
    private void setPassword(String s) {
        // 3004: set the Wi-Fi password
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_SET_WIFI_PASSPHRASE, null, s, new SetCallBack() {
            @Override
            public void success(int msgid, String type, SetResponse response) {
                hidepDialog();
                showToast(R.string.set_success_effective_after_restarting_the_device);
            }

            @Override
            public void failed(int msgid, String type, String errormsg) {
                hidepDialog();
                showToast(R.string.set_failure);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only the Complete text is handled here; clicks from any other view are ignored.
            case R.id.right_text:
                checkCameraSetting();
                break;
        }
    }
}
