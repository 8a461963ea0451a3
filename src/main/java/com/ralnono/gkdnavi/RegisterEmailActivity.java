/*
 * Email sign-up screen. initView builds the consent line with two tappable terms that open the
 * agreement and privacy screens. A tap on the consent image toggles its selected state, which is
 * the only gate before register runs. sendCode validates the email, asks the server for a code,
 * and on success posts SEND_CODE_SUCCESS to timeHandler, which drives a once-per-second countdown
 * that keeps the send link disabled. register validates the fields and sends the email sign-up
 * request. On success it stores the user, returns it to the caller and closes the screen.
 */
package com.ralnono.gkdnavi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.params.PhoneRegisterParam;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkd.httputils.HttpUtil;
import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.StringUtils;

//邮箱注册
public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input views and widgets, all bound in initView; every click handler assumes they are
     * non-null.
     */
    private EditText et_email;
    private EditText et_password;
    private EditText et_verification_code;
    private TextView tv_send_code;
    private Button btn_register;
    int type;
    /**
     * Shake animation played on the consent row when the user tries to register without agreeing.
     */
    private Animation shake;
    private TextView tv_use_app;
    private LinearLayout ll_protocol;
    private ImageView iv_agree_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        // Views must be found in initView before initEvent attaches listeners to them, so this
        // order matters.
        init();
        initView();
        initEvent();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.register);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Read from the launching Intent's "type" extra, defaulting to 0 when absent.
        type = getIntent().getIntExtra("type", 0);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        btn_register = findViewById(R.id.btn_register);
        tv_use_app = findViewById(R.id.tv_use_app);
        ll_protocol = findViewById(R.id.ll_protocol);
        iv_agree_protocol = findViewById(R.id.iv_agree_protocol);
        // Each span covers the first occurrence of the localized term inside the already formatted
        // consent text, so its start plus the term's length marks exactly that word.
        String agreeProtocolStr = getAgreeProtocolStr();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreeProtocolStr);
        int indexOfUserAgreement = agreeProtocolStr.indexOf(getString(R.string.user_agreement));
        // Tapping the user-agreement term opens UserAgreementActivity; updateDrawState colours and
        // underlines it like a link.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterEmailActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(true);
            }
        }, indexOfUserAgreement, indexOfUserAgreement + getString(R.string.user_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int indexOfPrivacyPolicy = agreeProtocolStr.indexOf(getString(R.string.privacy_policy));
        // Same as the agreement span, but for the privacy-policy term and PrivacyPolicyActivity.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterEmailActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(true);
            }
        }, indexOfPrivacyPolicy, indexOfPrivacyPolicy + getString(R.string.privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans are drawn but taps on them are not
        // delivered.
        tv_use_app.setMovementMethod(LinkMovementMethod.getInstance());
        tv_use_app.setText(spannableStringBuilder);
    }

    /**
     * Fills the {0} and {1} placeholders with the localized agreement and policy names. The same
     * string feeds both the spans and the warning toast, so their wording always matches.
     */
    private String getAgreeProtocolStr() {
        String agreeProtocolFormat = getString(R.string.agree_protocol_to_use_app);
        return agreeProtocolFormat.replace("{0}", getString(R.string.user_agreement)).replace("{1}", getString(R.string.privacy_policy));
    }

    private void initEvent() {
        btn_register.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        iv_agree_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code://发送验证码
                sendCode();
                break;
            case R.id.btn_register://注册
                // The image view's selected flag serves as the agree checkbox; until it is set, a
                // register tap only shakes the row and shows the tip.
                if (!iv_agree_protocol.isSelected()) {
                    ll_protocol.startAnimation(shake);
                    showCenterToast(String.format(getResources().getString(R.string.check_tip), getAgreeProtocolStr()));
                } else {
                    register();
                }
                break;
            case R.id.iv_agree_protocol://已阅读同意协议
                // Flipping selected lets one image act as a two-state toggle.
                iv_agree_protocol.setSelected(!iv_agree_protocol.isSelected());
                break;
        }
    }

    //发送验证码
    private void sendCode() {
        String email = et_email.getText().toString().trim();
        // Checks the trimmed email; an empty or malformed address shows a toast and refocuses the
        // field without contacting the server.
        if (TextUtils.isEmpty(email) || !StringUtils.checkEmail(email)) {
            showToast(getString(R.string.emailerror));
            et_email.requestFocus();
            return;
        }
        showpDialog();
        RequestMethods.userSendCode(email, new HttpUtil.Callback<BasePageBean>() {
            @Override
            public void onCallback(BasePageBean basePageBean) {
                // A null response shows nothing; the dialog is still dismissed below.
                if (basePageBean != null) {
                    // A non-zero ret shows the server message. Only ret 0 starts the countdown,
                    // through the handler.
                    if (basePageBean.ret != 0) {
                        showToast(basePageBean.message);
                    } else {
                        timeHandler.sendEmptyMessage(SEND_CODE_SUCCESS);
                    }
                }
                hidepDialog();
            }
        });
    }

    //注册
    private void register() {
        // Fields are checked in order password, email, code; the first failure shows one toast,
        // focuses that field and stops. The password is trimmed first, so "  abc12  " counts as 5
        // characters and is rejected.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            Toast.makeText(this, getResources().getString(R.string.password_least_six), Toast.LENGTH_SHORT).show();
            et_password.requestFocus();
            return;
        }

        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !StringUtils.checkEmail(email)) {
            Toast.makeText(this, getResources().getString(R.string.emailerror), Toast.LENGTH_SHORT).show();
            et_email.requestFocus();
            return;
        }
        // Only emptiness is checked here; the untrimmed text is what gets sent as the code.
        if (TextUtils.isEmpty(et_verification_code.getText().toString().trim())) {
            Toast.makeText(this, getResources().getString(R.string.enter_verification_code), Toast.LENGTH_SHORT).show();
            et_verification_code.requestFocus();
            return;
        }
        showpDialog();
        PhoneRegisterParam phoneRegisterParam = new PhoneRegisterParam();
        // Builds a tag such as "en-US" from the current locale; a locale without a country yields
        // "en-".
        phoneRegisterParam.languageCode = LanguageUtil.getCurrentLocale().getLanguage() + "-" + LanguageUtil.getCurrentLocale().getCountry();
        phoneRegisterParam.password = password;
        phoneRegisterParam.email = email;
        phoneRegisterParam.code = et_verification_code.getText().toString();
        phoneRegisterParam.packageName = "com.garsavex.adeepmoto";
        RequestMethods.registerByEmail(phoneRegisterParam, new HttpUtil.Callback<UserSingleupPagebean>() {
            @Override
            public void onCallback(UserSingleupPagebean userSingleupPagebean) {
                // The dialog is hidden before the result is examined, so it closes on success, on
                // error and on a null response.
                hidepDialog();
                if (userSingleupPagebean != null) {
                    switch (userSingleupPagebean.ret) {
                        case 0:
                            showToast(getString(R.string.action_Registered_successfully));
                            // On success the user is saved locally and also returned to the
                            // caller. The caller gets "userinfo" and "isRegister"=true extras with
                            // RESULT_OK, and the screen then finishes.
                            CurrentUserInfo.saveUserinfo(getApplicationContext(), userSingleupPagebean.data);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userinfo", userSingleupPagebean.data);
                            bundle.putBoolean("isRegister", true);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        // Server code 10101 gets the localized already-registered message instead
                        // of the server text.
                        case 10101://邮箱已经注册
                            showToast(R.string.hasregister);
                            break;
                        default:
                            showToast(userSingleupPagebean.message);
                            break;
                    }
                }
            }
        });


    }


    /**
     * Seconds left before another code may be requested; only timeHandler reads or changes it.
     */
    int time = 0;

    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_CODE_SUCCESS:
                    et_verification_code.requestFocus();
                    // Starting at 180, the first tick one second later shows 179. The tick that
                    // brings time to 0 re-enables the link, so it stays disabled for about 180
                    // seconds.
                    time = 180;
                    tv_send_code.setEnabled(false);
                    timeHandler.sendEmptyMessageDelayed(SEND_TIME, 1000);
                    break;
                case SEND_TIME:
                    Log.e("9999", "time = " + time);
                    time--;
                    if (time > 0) {
                        // The resend label is formatted with the remaining seconds, and the next
                        // tick is queued only while time is still positive.
                        tv_send_code.setText(String.format(getString(R.string.resendcode), time));
                        timeHandler.sendEmptyMessageDelayed(SEND_TIME, 1000);
                    } else {
                        // On reaching zero the label, the main colour and the enabled state are
                        // restored so a new code can be requested.
                        tv_send_code.setText(getString(R.string.resendtext));
                        tv_send_code.setTextColor(getResources().getColor(R.color.main_color));
                        tv_send_code.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** Starts the resend countdown. */
    private static final int SEND_CODE_SUCCESS = 0;
    /**
     * Message code for one countdown tick; it must differ from SEND_CODE_SUCCESS, since
     * handleMessage switches on msg.what.
     */
    private static final int SEND_TIME = 1;
}
