/*
 * Reuses the registration screen and flow to set a new password, for an account given as an e-mail
 * address or a phone number. initView changes the title and hint, hides the consent row and
 * renames the button, and needsConsent turns the consent check off. sendCode and submit both pick
 * the e-mail route when the account contains "@", so the code and the reset always go through the
 * same route.
 */
package com.ralnono.gkdnavi;

import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.params.PhoneResetpwdParam;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkd.httputils.HttpUtil;

//忘记密码: by e-mail (/user/captcha, /user/resetpwd) or by phone (/user/telcaptcha, /user/resetpwdnocode)
public class ResetPwdActivity extends RegisterActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.forget_password);
        et_account.setHint(R.string.email_or_phone);
        // The e-mail keyboard is used because the field takes either form of account.
        et_account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        findViewById(R.id.ll_protocol).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_register)).setText(R.string.complete);
    }

    @Override
    protected boolean needsConsent() {
        return false;
    }

    @Override
    protected void sendCode(String account) {
        if (account.contains("@")) {
            RequestMethods.userSendCode(account, this::onCodeSent);
        } else {
            RequestMethods.requestPhoneCode(account, this::onCodeSent);
        }
    }

    @Override
    protected void submit(String account, String code, String password) {
        // One callback serves both routes. Success finishes the screen without setting a result,
        // and ret 10105 is shown as the app's usernotfound text.
        HttpUtil.Callback<BasePageBean> callback = bean -> {
            hidepDialog();
            if (bean.ret == 0) {
                showToast(R.string.set_success);
                finish();
            } else {
                showToast(bean.ret == 10105 ? getString(R.string.usernotfound) : bean.message);
            }
        };
        if (account.contains("@")) {
            RequestMethods.userResetpwd(account, code, password, callback);
        } else {
            PhoneResetpwdParam param = new PhoneResetpwdParam();
            // The same fixed package name and area code as registration, but no language code is
            // sent.
            param.packageName = "com.garsavex.adeepmoto";
            param.phone = account;
            param.areaCode = "86";
            param.password = password;
            param.code = code;
            RequestMethods.resetpwdByPhone(param, callback);
        }
    }
}
