/*
 * Runs the login screen: email or phone-plus-password sign-in, plus Google, Facebook and WeChat
 * sign-in, all gated on a protocol-agreement checkbox. Clicks go through onClick, which checks the
 * agreement and then starts one of three paths. Password logins go through
 * RequestMethods.userLogin. Google and UMShare results arrive in onActivityResult or authListener
 * and end in thirdLogin. Every path succeeds the same way: it stores the user in SharedPreferences
 * and CurrentUserInfo, sets GpsLib uid and token, sets VoiceManager.isLogin, returns RESULT_OK
 * with "islogin" true and finishes. Country selection goes out to CountryCodeActivity and comes
 * back as a SMSSDK country id that supplies the dial code for phone login.
 */
package com.ralnono.gkdnavi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkd.httputils.HttpUtil;
import com.ralnono.gkdnavi.adapter.SingleChoiceAdapter;
import com.ralnono.gkdnavi.google.GoogleClient;
import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.garsavex.gps.GpsLib;
import com.garsavex.questionlibrary.utils.LogUtils;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that owns all login UI state; it listens for its own view clicks, and the async
 * callbacks it creates run their results back into its fields.
 */
public class GpsLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_userName;
    private EditText et_passWord;
    private ImageButton mBackButton;
    private Button login;
    private TextView register;
    /**
     * Written by phoneLogin before the request is sent and read later inside the async callbacks,
     * so the value saved is the one typed at send time.
     */
    private String currentUsername;
    private String currentPassword;
    private static final String DEFAULT_COUNTRY_ID = "42";
    private static final int RESULT_COUNTRY_CODE = 1;
    private static final int REQ_REGISTER = 2;
    public static final int REQ_CODE_LOGIN = 0xA1;
    private LinearLayout mLlCountry;
    private TextView mTvCountry;
    private TextView mTvCountryCode;
    private String[] mLocalCountry;
    /**
     * Country id that SMSSDK.getCountry turns into a name and dial code; replaced by the
     * "country_id" extra returned from CountryCodeActivity.
     */
    private String mCurrentId = DEFAULT_COUNTRY_ID;//默认国家id
    /**
     * Dial code taken from index 1 of the SMSSDK country array; it stays null if no country was
     * resolved. It is sent with phone logins and stored under "key_curcode".
     */
    private String mCurrentCode;
    private ImageView ic_twitter;
    private ImageView iv_fackbook;
    private ImageView iv_google;
    private ImageView iv_wechat;
    private ImageView iv_qq;
    private LinearLayout ll_page_login;

    private static final int RC_SIGN_IN = 9001;

    /**
     * Shake animation played on the protocol row whenever a login is tried without agreement.
     */
    private Animation shake;
    private LinearLayout ll_protocol;

    private ImageView iv_agree_protocol;
    private TextView tv_use_app;
    private LinearLayout ll_country_phone;
    private LinearLayout ll_email;
    private EditText et_email;
    private SingleChoiceAdapter singleChoiceAdapter;
    private static final int EMAIL_LOGIN    = 0x00;
    private static final int PHONE_LOGIN    = 0x01;

    /**
     * Static, so the value is shared by every instance of this activity; initView resets it to
     * EMAIL_LOGIN, and the tab listener changes it. onClick reads it to choose emailLogin or
     * phoneLogin.
     */
    private static int sLoginType = EMAIL_LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gps_login);
        // Asks for the email and an ID token for the given web client id. The resulting client is
        // kept in the GoogleClient singleton so signGoogle can fetch it later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleClient.getInstance().setGoogleSignInClient(  GoogleSignIn.getClient(this, gso));

        // The views are bound here before anything reads them; onResume reads ll_page_login, for
        // example.
        initView();
        init();

        // Takes a SHA digest of each signing certificate of the named package and logs it in
        // Base64, one log line per signature. A missing package or algorithm is caught and
        // ignored, so onCreate still completes.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.garsavex.adeepmoto",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Set only by signInClient; getGoogleIntent dereferences it, so signInClient must run first.
     */
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;


    /**
     * Builds the One Tap request so it accepts both saved passwords and Google ID tokens. Only
     * accounts that have already authorized the app are offered, and if exactly one is found it is
     * picked without asking.
     */
    private void signInClient () {
        oneTapClient = Identity.getSignInClient(this);
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        // Only show accounts previously used to sign in.
                        .setFilterByAuthorizedAccounts(true)
                        .build())
                // Automatically sign in when exactly one credential is retrieved.
                .setAutoSelectEnabled(true)
                .build();
    }



    @Override
    protected void onStart() {
        super.onStart();
        WifiUtil.checkDefaultNetwork(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login tabs are shown only when the locale is both Chinese language and CN country;
        // "zh-TW", for example, hides them. The check runs on every resume, so a locale changed
        // while the screen was away takes effect on return.
        Locale currentLocale = LanguageUtil.getCurrentLocale();
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(currentLocale.getLanguage()) &&
                Locale.SIMPLIFIED_CHINESE.getCountry().equals(currentLocale.getCountry())) {
            isLoginTabsVisible = true;
        } else {
            isLoginTabsVisible = false;
        }

        // When the tabs are hidden, the user cannot switch away from the type set in initView,
        // which is email.
        ll_page_login.setVisibility(isLoginTabsVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        et_userName = findViewById(R.id.et_userName);
        // Pre-fills the username and email fields with values saved by earlier successful logins
        // in "login_name"; if nothing was saved the field starts empty.
        et_userName.setText(getSharedPreferences("login_name", MODE_PRIVATE).getString("currentUsername", ""));
        et_email = findViewById(R.id.et_email);
        et_email.setText(getSharedPreferences("login_name", MODE_PRIVATE).getString("currentUserEmail", ""));

        et_passWord = findViewById(R.id.et_passWord);
        login = findViewById(R.id.login);
        mBackButton = findViewById(R.id.logain_back);
        register = findViewById(R.id.tv_sign_in);
        mTvCountry = findViewById(R.id.tv_country);
        mTvCountryCode = findViewById(R.id.tv_country_code);

        ic_twitter = findViewById(R.id.ic_twitter);
        iv_fackbook = findViewById(R.id.iv_fackbook);
        iv_google = findViewById(R.id.iv_google);
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_qq = findViewById(R.id.iv_qq);
        ll_page_login = findViewById(R.id.ll_page_login);

        mLlCountry = findViewById(R.id.ll_country);
        ll_country_phone = findViewById(R.id.ll_country_phone);
        ll_email = findViewById(R.id.ll_email);
        tv_use_app = findViewById(R.id.tv_use_app);
        iv_agree_protocol = findViewById(R.id.iv_agree_protocol);
        ll_protocol = findViewById(R.id.ll_protocol);
        // One listener, this activity, handles every clickable view; onClick tells them apart by
        // view id.
        iv_agree_protocol.setOnClickListener(this);
        iv_google.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        ic_twitter.setOnClickListener(this);
        iv_fackbook.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        findViewById(R.id.tv_reset_password).setOnClickListener(this);
        findViewById(R.id.ll_country).setOnClickListener(this);

        // When a country is resolved, index 0 is shown as the country name and index 1 becomes the
        // dial code, e.g. a code "86" is displayed as "+86". A null array leaves the labels and
        // mCurrentCode unset.
        mLocalCountry = getCurrentCountry();
        if (mLocalCountry != null) {
            mCurrentCode = mLocalCountry[1];
            mTvCountry.setText(mLocalCountry[0]);
            mTvCountryCode.setText("+" + mCurrentCode);
        }

        // Tab 0 shows the email row and tab 1 the country/phone row. Switching tabs clears the
        // password so it is never carried from one login type to the other.
        singleChoiceAdapter = new SingleChoiceAdapter(ll_page_login);
        singleChoiceAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Integer position, View view) {
                if (position == 0) {
                    ll_email.setVisibility(View.VISIBLE);
                    ll_country_phone.setVisibility(View.GONE);
                    et_passWord.setText("");
                    sLoginType = EMAIL_LOGIN;
                } else if (position == 1) {
                    ll_email.setVisibility(View.GONE);
                    ll_country_phone.setVisibility(View.VISIBLE);
                    et_passWord.setText("");
                    sLoginType = PHONE_LOGIN;
                }
            }
        });
        // Reset explicitly because sLoginType is static and could still hold PHONE_LOGIN from an
        // earlier instance.
        sLoginType = EMAIL_LOGIN;
        singleChoiceAdapter.select(0);

        // Turns the agreement and privacy-policy terms inside the sentence into clickable links.
        // Each term's span covers its own length from the index where it is found; with "Agree to
        // Terms and Policy", "Terms" starts at 9 and its span is 9 to 14.
        String agreeProtocolStr = getAgreeProtocolStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreeProtocolStr);
        int agreementIndex = agreeProtocolStr.indexOf(getString(R.string.user_agreement));
        // A span is added only when the term is found after position 0; indexOf returns -1 when
        // the term is missing, so a missing term just stays plain text.
        if (agreementIndex > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(GpsLoginActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link text in the main color with an underline, in place of the
                    // default link look.
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(true);
                }
            }, agreementIndex, agreementIndex + getString(R.string.user_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int policyIndex = agreeProtocolStr.indexOf(getString(R.string.privacy_policy));
        if (policyIndex > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(GpsLoginActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(true);
                }
            }, policyIndex, policyIndex + getString(R.string.privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method is needed for ClickableSpan taps to reach onClick; without it the
        // text would only be styled.
        tv_use_app.setMovementMethod(LinkMovementMethod.getInstance());
        tv_use_app.setText(spannable);
    }

    /**
     * Fills the {0} and {1} placeholders with the localized agreement and policy names. The same
     * sentence is reused inside the check_tip toast so both read alike.
     */
    private String getAgreeProtocolStr () {
        return getString(R.string.agree_protocol_to_use_app).replace("{0}",getString(R.string.user_agreement)).
                replace("{1}",getString(R.string.privacy_policy));
    }

    /**
     * Returns the SMSSDK country array for mCurrentId, which is DEFAULT_COUNTRY_ID until a country
     * is picked.
     */
    private String[] getCurrentCountry() {
        getMCC();
        return SMSSDK.getCountry(mCurrentId);
    }

    /**
     * Prefers the operator code of the current network and falls back to the SIM's operator code
     * when the network one is empty.
     */
    private String getMCC() {

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String mcc = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(mcc)) {
            return mcc;
        }
        mcc = tm.getSimOperator();
        return mcc;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree_protocol:
                // The image's selected state is the only record of agreement; the login, Google,
                // Facebook and WeChat branches all read it.
                iv_agree_protocol.setSelected(!iv_agree_protocol.isSelected());
                break;
            case R.id.ll_country:
                // The reachability ping runs on a worker thread so the UI thread never blocks on
                // the network. Both outcomes are posted back with runOnUiThread because starting
                // activities and showing toasts must happen on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (WifiUtil.pingNet()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent(GpsLoginActivity.this, CountryCodeActivity.class);
                                    // Opened for a result so onActivityResult can read the chosen
                                    // "country_id".
                                    startActivityForResult(intent, RESULT_COUNTRY_CODE);
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(R.string.nonetwork);
                                }
                            });

                        }

                    }
                }).start();



                break;
            case R.id.logain_back:
                finish();
                break;

            case R.id.login:
                // Without agreement the protocol row shakes, a toast naming both documents is
                // shown, and no request is made.
                if (!iv_agree_protocol.isSelected()) {
                    ll_protocol.startAnimation(shake);
                    showCenterToast(String.format(getResources().getString(R.string.check_tip)
                            , getAgreeProtocolStr()));
                    return;
                }
                if (sLoginType == EMAIL_LOGIN) {
                    emailLogin();
                } else if (sLoginType == PHONE_LOGIN) {
                    phoneLogin();
                }
                break;
            case R.id.tv_reset_password:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_sign_in:
                // Uses the same zh-CN test as onResume to pick phone registration or email
                // registration; either way the result comes back as REQ_REGISTER.
                Locale currentLocale = LanguageUtil.getCurrentLocale();
                if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(currentLocale.getLanguage()) &&
                        Locale.SIMPLIFIED_CHINESE.getCountry().equals(currentLocale.getCountry())) {
                    startActivityForResult(new Intent(this, RegisterActivity.class), REQ_REGISTER);
                } else {
                    startActivityForResult(new Intent(this, RegisterEmailActivity.class), REQ_REGISTER);
                }

                break;


            case R.id.iv_google:
                if (!iv_agree_protocol.isSelected()) {
                    ll_protocol.startAnimation(shake);
                    showCenterToast(String.format(getResources().getString(R.string.check_tip)
                            , getAgreeProtocolStr()));
                    return;
                }
                loginByGoogle(v);
                break;
            case R.id.iv_fackbook:
                if (!iv_agree_protocol.isSelected()) {
                    ll_protocol.startAnimation(shake);
                    showCenterToast(String.format(getResources().getString(R.string.check_tip)
                            , getAgreeProtocolStr()));
                    return;
                }
                // The cancelable dialog lets the user dismiss a stalled third-party login;
                // authListener hides it on error or cancel, and thirdLogin hides it after the
                // server replies.
                showCancelablepDialog(R.string.is_loging);
                // authListener receives the profile. The result from the platform reaches it only
                // because onActivityResult forwards results to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.FACEBOOK, authListener);
                break;
            case R.id.iv_wechat:
                if (!iv_agree_protocol.isSelected()) {
                    ll_protocol.startAnimation(shake);
                    showCenterToast(String.format(getResources().getString(R.string.check_tip)
                            , getAgreeProtocolStr()));
                    return;
                }
                showCancelablepDialog(R.string.is_loging);
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;

            default:
                break;
        }
    }

    @Override
    protected void showCenterToast(String msg) {
        // Empty or null messages are dropped without a toast; anything else is shown as a short
        // toast through ToastUtil.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showShortToast(mContext, msg);
    }


    /**
     * Validates the fields, then logs in with username, password and the selected dial code. The
     * success branch stores the username for pre-fill and the code/username pair under
     * "loinuserinfo".
     */
    private void phoneLogin() {

        currentUsername = et_userName.getText().toString().trim();
        currentPassword = et_passWord.getText().toString().trim();

        // Fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(currentUsername) || TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, getResources().getString(R.string.account_password_notification), Toast.LENGTH_SHORT).show();
            return;
        }
        // Username must be 2 to 16 characters after trimming; "a" is rejected and a 16-character
        // name passes.
        if (currentUsername.length() < 2 || currentUsername.length() > 16) {
            showToast(R.string.username_2_16_char);
            return;
        }
        // The dialog shown here is hidden first thing in the callback, whatever the result.
        showpDialog(R.string.is_loging);

        RequestMethods.userLogin(currentUsername, currentPassword, mCurrentCode, new HttpUtil.Callback<UserSingleupPagebean>() {
            @Override
            public void onCallback(UserSingleupPagebean userSingleupPagebean) {
                hidepDialog();
                // A null response only hides the dialog; no message is shown.
                if (null != userSingleupPagebean) {
                    switch (userSingleupPagebean.ret) {
                        case 0:
                            SharedPreferences sharedPreferences = GpsLoginActivity.this.getSharedPreferences("login_name", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("currentUsername", currentUsername);
                            editor.apply();

                            SharedPreferences loginUserInfo = GpsLoginActivity.this.getSharedPreferences("loinuserinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = loginUserInfo.edit();
                            edit.putString("key_curcode", mCurrentCode);
                            edit.putString("key_curusername", currentUsername);
                            edit.apply();

                            // The user data is saved and GpsLib gets the uid and token before the
                            // result is set, so the caller sees a fully signed-in state once this
                            // activity finishes.
                            CurrentUserInfo.saveUserinfo(getApplicationContext(), userSingleupPagebean.data);
                            GpsLib.setUid(userSingleupPagebean.data.id);
                            GpsLib.setToken(userSingleupPagebean.data.access_token);

                            Intent intent = new Intent();
                            intent.putExtra("islogin", true);
                            VoiceManager.isLogin = true;
                            // setResult must come before finish for the "islogin" extra to reach
                            // the caller.
                            setResult(RESULT_OK, intent);
                            GpsLoginActivity.this.finish();
                            break;
                        // user not found
                        case 10105:
                            showToast(R.string.usernotfound);

                            break;
                        // wrong user name or password
                        case 10104:

                            showToast(R.string.userorpwderror);

                            break;
                        default:
                          // Any other code shows the server's own message text.
                          showToast(userSingleupPagebean.message);
                    }
                }
            }
        });
    }


    /**
     * Like phoneLogin, but it sends an empty dial code and does no length check on the email. On
     * success it stores the email under "currentUserEmail", the key initView reads for pre-fill.
     */
    private void emailLogin() {
        String userEmail = et_email.getText().toString().trim();
        currentPassword = et_passWord.getText().toString().trim();
        if (TextUtils.isEmpty(userEmail) || TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, getResources().getString(R.string.account_password_notification), Toast.LENGTH_SHORT).show();
            return;
        }
        showpDialog(R.string.is_loging);
        // The email is the account argument, and an empty string takes the place of the country
        // code.
        RequestMethods.userLogin(userEmail, currentPassword,"", new HttpUtil.Callback<UserSingleupPagebean>() {
            @Override
            public void onCallback(UserSingleupPagebean userSingleupPagebean) {
                hidepDialog();
                if (null != userSingleupPagebean) {
                    Log.e("TAG", "onCallback: " + userSingleupPagebean.ret );
                    switch (userSingleupPagebean.ret) {
                        case 0:
                            Log.e("TAG", "onCallback: " + userSingleupPagebean.data.toString() );
                            SharedPreferences sharedPreferences = GpsLoginActivity.this.getSharedPreferences("login_name", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("currentUserEmail", userEmail);
                            editor.apply();

                            SharedPreferences loginUserInfo = GpsLoginActivity.this.getSharedPreferences("loinuserinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = loginUserInfo.edit();
                            edit.putString("key_curcode", mCurrentCode);
                            edit.putString("key_curusername", currentUsername);
                            edit.apply();

                            CurrentUserInfo.saveUserinfo(getApplicationContext(), userSingleupPagebean.data);
                            GpsLib.setUid(userSingleupPagebean.data.id);
                            GpsLib.setToken(userSingleupPagebean.data.access_token);

                            Intent intent = new Intent();
                            intent.putExtra("islogin", true);
                            VoiceManager.isLogin = true;
                            setResult(RESULT_OK, intent);
                            GpsLoginActivity.this.finish();
                            break;
                        // user not found
                        case 10105:
                            showToast(R.string.usernotfound);

                            break;
                        // wrong user name or password
                        case 10104:

                            showToast(R.string.userorpwderror);

                            break;
                        default:
                            showToast(userSingleupPagebean.message);
                    }
                }
            }
        });
    }


    boolean isLoginTabsVisible = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onStart="+ requestCode + " " + resultCode);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_COUNTRY_CODE:
                if (data != null) {
                    // The "country_id" extra is resolved again through SMSSDK; if it does not
                    // resolve, the displayed country and code stay as they were.
                    mCurrentId = data.getStringExtra("country_id");
                    String[] currentCountry = SMSSDK.getCountry(mCurrentId);
                    if (currentCountry != null) {
                        mCurrentCode = currentCountry[1];
                        mTvCountryCode.setText("+" + mCurrentCode);
                        mTvCountry.setText(currentCountry[0]);
                    }
                }
                break;
            case REQ_REGISTER:
                // A successful registration is treated as a login: the returned "userinfo" bean
                // supplies the uid and token, and this screen finishes with the same "islogin"
                // result.
                if (resultCode == RESULT_OK && data != null) {
                    UserInfoBean user = (UserInfoBean) data.getSerializableExtra("userinfo");
                    GpsLib.setUid(user.id);
                    GpsLib.setToken(user.access_token);
                    VoiceManager.isLogin = true;
                    setResult(RESULT_OK, new Intent().putExtra("islogin", true));
                    finish();
                }
                break;
            case RC_SIGN_IN:
                // Results from both signGoogle and getGoogleIntent use RC_SIGN_IN, so both are
                // parsed here with GoogleSignIn.getSignedInAccountFromIntent.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Receives UMShare profile callbacks. Every callback body is wrapped in runOnUiThread so
     * dialogs, toasts and the login request are started on the main thread.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("onStart="+platform.getName());
                }
            });
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("onComplete="+ data);
                    // The platform name is saved before the server login, whatever the login's
                    // outcome.
                    CurrentUserInfo.saveLoginPlatform(platform.getName());
                    // QQ gives its id under "openid", while WeChat and Facebook give it under
                    // "uid"; each id and the "name" value are passed to thirdLogin.
                    if (SHARE_MEDIA.QQ.getName().equals(platform.getName())) {
                        String openId = data.get("openid");
                        LogUtils.e("openId = "+ openId);
                        thirdLogin(openId,data.get("name"));
                    } else if (SHARE_MEDIA.WEIXIN.getName().equals(platform.getName())) {
                        String uid = data.get("uid");
                        String name = data.get("name");
                        thirdLogin(uid,name);
                    } else if (SHARE_MEDIA.FACEBOOK.getName().equals(platform.getName())) {
                        String uid = data.get("uid");
                        String name = data.get("name");
                        thirdLogin(uid,name);
                    }

                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Hides the cancelable dialog opened in onClick and shows a generic login error.
            runOnUiThread(() -> {
                hidepDialog();
                showToast(R.string.login_error);
                LogUtils.e("onError="+ platform.getName());
            });

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            runOnUiThread(()->{
                hidepDialog();
                LogUtils.e("onCancel="+platform.getName());
            });


        }
    };

    /**
     * Shows the cancelable progress dialog before launching Google sign-in; the dialog is hidden
     * later by updateUI or thirdLogin.
     */
    public void loginByGoogle(View view) {

        showCancelablepDialog(R.string.is_loging);
        signGoogle();
    }

    //  login && google
    private void signGoogle() {
        // Returns without launching when no client is stored in GoogleClient; onCreate stores one.
        GoogleSignInClient mGoogleSignInClient = GoogleClient.getInstance().getGoogleSignInClient();
        if (mGoogleSignInClient == null) {
            return;
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Starts One Tap sign-in and launches its pending intent for a result under RC_SIGN_IN. If the
     * intent cannot be sent, or beginSignIn fails, the message is only logged.
     */
    public void getGoogleIntent() {
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {

                        try {
                            startIntentSenderForResult(
                                    result.getPendingIntent().getIntentSender(), RC_SIGN_IN,
                                    null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            MLog.e("Couldn't start One Tap UI: " +
                                    e.getLocalizedMessage());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        MLog.d("onFailure" + e.getLocalizedMessage());
                    }
                });
    }


    /**
     * getResult throws ApiException when sign-in failed or was cancelled; that path logs the
     * status code and calls updateUI with null so the dialog is hidden and an error is shown.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            LogUtils.e("signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    /**
     * The Google account id serves as the third-party openId and the display name as the name, the
     * same pair the UMShare platforms pass.
     */
    private void updateUI(GoogleSignInAccount account) {
        if(account != null) {
            String id = account.getId();
            String displayName = account.getDisplayName();
            thirdLogin(id,displayName);
        } else {
            hidepDialog();
            showToast(R.string.login_error);
        }
    }

    /**
     * Sends a platform user id and name to the server and handles the reply the same way as the
     * password logins. It stores the id under "key_user_id" in place of the code/username pair.
     */
    private void thirdLogin(String openId, String name) {
        // Called while the dialog from onClick or loginByGoogle may still be showing; hidepDialog
        // in the callback closes it either way.
        showpDialog(R.string.is_loging);
        RequestMethods.thirdLogin(openId,name, new HttpUtil.Callback<UserSingleupPagebean>() {
            @Override
            public void onCallback(UserSingleupPagebean userSingleupPagebean) {
                hidepDialog();
                if (null != userSingleupPagebean) {
                    switch (userSingleupPagebean.ret) {
                        case 0:
                            SharedPreferences sharedPreferences = GpsLoginActivity.this.getSharedPreferences("login_name", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("currentUsername", currentUsername);
                            editor.apply();

                            SharedPreferences loginUserInfo = GpsLoginActivity.this.getSharedPreferences("loinuserinfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = loginUserInfo.edit();
                            // Stores the platform id so the account can later be read from
                            // "loinuserinfo".
                            edit.putString("key_user_id", openId);
                            edit.apply();

                            CurrentUserInfo.saveUserinfo(getApplicationContext(), userSingleupPagebean.data);
                            GpsLib.setUid(userSingleupPagebean.data.id);
                            GpsLib.setToken(userSingleupPagebean.data.access_token);

                            Intent intent = new Intent();
                            intent.putExtra("islogin", true);
                            VoiceManager.isLogin = true;
                            setResult(RESULT_OK, intent);
                            GpsLoginActivity.this.finish();
                            break;
                        // user not found
                        case 10105:
                            showToast(R.string.usernotfound);

                            break;
                        // wrong user name or password
                        case 10104:

                            showToast(R.string.userorpwderror);

                            break;
                        default:
                            showToast(userSingleupPagebean.message);
                    }
                }
            }
        });
    }


}
