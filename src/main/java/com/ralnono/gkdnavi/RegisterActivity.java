/*
 * Drives phone-number registration on the e-mail registration layout. initView turns the e-mail
 * field into a phone field and routes the send-code text, the consent image and the register
 * button to onClick. Sending a code calls sendCode, which checks the number and then asks for a
 * code; the answer reaches onCodeSent, which starts the resend count-down. Registering checks the
 * form and calls submit, which sends the registration, saves the returned user and ends the screen
 * with a result. Each request shows the progress dialog, and its callback hides it.
 * ResetPwdActivity reuses this flow by overriding needsConsent, sendCode and submit.
 */
package com.ralnono.gkdnavi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.params.PhoneRegisterParam;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkdnavi.utils.LanguageUtil;

//手机号注册 (zh-CN); same layout as the e-mail registration
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so that a subclass can change the hint and input type of the same field after
     * super.initView().
     */
    protected EditText et_account;
    private EditText et_password;
    private EditText et_verification_code;
    private TextView tv_send_code;
    private ImageView iv_agree_protocol;
    /**
     * Runs countDown once a second; onDestroy empties it, so no tick runs after the screen is
     * gone.
     */
    private final Handler timeHandler = new Handler();
    /**
     * Seconds left before a new code may be asked for; onCodeSent sets it and countDown lowers it.
     */
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The e-mail layout is reused, so the field with id et_email holds the phone number.
        setContentView(R.layout.activity_register_email);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.register);
        et_account = findViewById(R.id.et_email);
        et_account.setHint(R.string.phone_hint);
        et_account.setInputType(InputType.TYPE_CLASS_PHONE);
        et_password = findViewById(R.id.et_password);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        iv_agree_protocol = findViewById(R.id.iv_agree_protocol);
        ((TextView) findViewById(R.id.tv_use_app)).setText(getAgreeProtocolStr());
        tv_send_code.setOnClickListener(this);
        iv_agree_protocol.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    private String getAgreeProtocolStr() {
        // Every "{0}" in the template becomes the user agreement name and every "{1}" the privacy
        // policy name.
        return getString(R.string.agree_protocol_to_use_app).replace("{0}", getString(R.string.user_agreement))
                .replace("{1}", getString(R.string.privacy_policy));
    }

    /** Reset has no consent row. */
    protected boolean needsConsent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, even for the consent toggle that does not use it; trimming makes a
        // field of spaces count as empty.
        String account = et_account.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_agree_protocol:
                // The consent choice is kept only as the image's selected flag.
                iv_agree_protocol.setSelected(!iv_agree_protocol.isSelected());
                break;
            case R.id.tv_send_code:
                if (TextUtils.isEmpty(account)) {
                    // The field's hint serves as the prompt, so a subclass that changes the hint
                    // also changes this message.
                    showToast(et_account.getHint().toString());
                    return;
                }
                // sendCode or onCodeSent hides this dialog, depending on how the request ends.
                showpDialog();
                sendCode(account);
                break;
            case R.id.btn_register:
                String password = et_password.getText().toString().trim();
                String code = et_verification_code.getText().toString().trim();
                // Checks run in a fixed order and only the first failure is shown: consent,
                // account, password length, code. For example, an empty account with a 3-character
                // password shows only the account hint.
                if (needsConsent() && !iv_agree_protocol.isSelected()) {
                    showCenterToast(String.format(getString(R.string.check_tip), getAgreeProtocolStr()));
                } else if (TextUtils.isEmpty(account)) {
                    showToast(et_account.getHint().toString());
                } else if (password.length() < 6) {
                    showToast(R.string.password_least_six);
                } else if (TextUtils.isEmpty(code)) {
                    showToast(R.string.enter_verification_code);
                } else {
                    showpDialog();
                    submit(account, code, password);
                }
                break;
        }
    }

    /** Checks that the number is free, then has the server text it a code. */
    protected void sendCode(String phone) {
        RequestMethods.checkRegister(phone, null, check -> {
            // ret 0 lets the code be requested, and onCodeSent then hides the dialog. In every
            // other case the dialog is hidden here, because onCodeSent will not run.
            if (check.ret == 0) {
                RequestMethods.requestPhoneCode(phone, this::onCodeSent);
            } else {
                hidepDialog();
                // ret 10101 is shown with the app's own hasregister text; any other code shows the
                // server's message.
                showToast(check.ret == 10101 ? getString(R.string.hasregister) : check.message);
            }
        });
    }

    /** Starts the 180 s resend count-down once the server has sent the code. */
    protected void onCodeSent(BasePageBean bean) {
        hidepDialog();
        // On failure the count-down is not started, so the send button stays enabled.
        if (bean.ret != 0) {
            showToast(bean.message);
            return;
        }
        et_verification_code.requestFocus();
        // Disabled so that a second click cannot start a second chain of countDown posts.
        tv_send_code.setEnabled(false);
        // countDown lowers the value before showing it, so the first text shows 179, and the
        // button comes back after 179 ticks.
        time = 180;
        countDown();
    }

    private void countDown() {
        // Lowers first, then tests; a value of 1 becomes 0 and ends the count-down.
        time--;
        if (time > 0) {
            tv_send_code.setText(String.format(getString(R.string.resendcode), time));
            timeHandler.postDelayed(this::countDown, 1000);
        } else {
            tv_send_code.setText(R.string.resendtext);
            tv_send_code.setEnabled(true);
        }
    }

    protected void submit(String phone, String code, String password) {
        PhoneRegisterParam param = new PhoneRegisterParam();
        // The package name and the area code "86" are fixed values; only the number, password,
        // code and language come from the user.
        param.packageName = "com.garsavex.adeepmoto";
        param.phone = phone;
        param.areaCode = "86";
        param.password = password;
        param.code = code;
        // Built from the current locale as language and country; for example, Simplified Chinese
        // gives "zh-CN".
        param.languageCode = LanguageUtil.getCurrentLocale().getLanguage() + "-" + LanguageUtil.getCurrentLocale().getCountry();
        RequestMethods.registerByPhone(param, bean -> {
            hidepDialog();
            if (bean.ret == 0) {
                showToast(R.string.action_Registered_successfully);
                // Saves the user before returning, and the caller gets the same data under
                // "userinfo" with "isRegister" set to true.
                CurrentUserInfo.saveUserinfo(getApplicationContext(), bean.data);
                setResult(RESULT_OK, new Intent().putExtra("userinfo", bean.data).putExtra("isRegister", true));
                finish();
            } else {
                showToast(bean.ret == 10101 ? getString(R.string.hasregister) : bean.message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countDown before the views go away.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
