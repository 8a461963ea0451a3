/*
 * Walks the account flows through the app's real screens under Robolectric against the server of
 * AccountTestBase. It covers email and phone sign-in, registration with a sent code, password
 * reset, refused and third-party sign-in, restoring a saved login, personal info, and the settings
 * for connection mode, map and language. Screens started for a result are built by hand with open
 * and answered with returnResult, because Robolectric only records started intents. Waits go
 * through await, and messages are checked against the text of the latest toast.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsavex.gps.GpsLib;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.params.PhoneRegisterParam;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.camera.contacts.Contacts;
import com.ralnono.gkdnavi.utils.LanguageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Sign-in, registration, password reset, personal info and settings, through the app's screens against the account server stand-in. */
public class AccountTest extends AccountTestBase {

    /**
     * Gives null until a toast has been shown in the current test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(Activity activity, int text) {
        // The expected string is compared first, so a null toast counts as not yet shown instead
        // of throwing.
        await(() -> activity.getString(text).equals(toast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static GpsLoginActivity loginScreen() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(GpsLoginActivity.class).setup().get();
    }

    /** Starts the screen the activity asked for and hands its result back, as the system does. */
    private static <T extends Activity> T open(Activity from, IntentForResult started, Class<T> type) {
        // Fails when the activity asked for a different screen than the test expects, before
        // building that screen from the recorded intent.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnResult(Activity from, IntentForResult started, Activity screen) {
        // Hands the code and intent that the child screen set before finishing to the parent, as
        // the system would on its return.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void assertSignedIn(Activity login) {
        // A successful sign-in ends the login screen with RESULT_OK and a true islogin extra, and
        // GpsLib then reports a login.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("islogin", false));
        assertTrue(GpsLib.isLogin());
    }

    /** Types the account and has the screen send it a code; the resend count-down starts. */
    private static void sendCode(Activity screen, String account) {
        type(screen, R.id.et_email, account);
        click(screen, R.id.tv_send_code);
        // The send button stays disabled while the resend count-down runs, so its disabling marks
        // that the code request was answered.
        await(() -> !screen.findViewById(R.id.tv_send_code).isEnabled());
    }

    /** Registers with the code sent to account and hands the result to the sign-in screen. */
    private void register(GpsLoginActivity login, IntentForResult started, Activity register, String account) {
        // server.lastCode reads the code the server issued for this account, so the test can type
        // it without any message being delivered.
        type(register, R.id.et_verification_code, server.lastCode(account));
        type(register, R.id.et_password, "secret1");
        click(register, R.id.iv_agree_protocol);
        click(register, R.id.btn_register);
        // The register screen finishes itself on success, and only then can returnResult pass its
        // result to the sign-in screen.
        await(register::isFinishing);
        returnResult(login, started, register);
        assertSignedIn(login);
    }

    @Test
    public void lostLoginOpensTheSignInScreenForResult() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // A lost login must make the main screen start GpsLoginActivity for a result with
        // REQ_CODE_LOGIN.
        GpsLib.notifyLostLogin();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GpsLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(GpsLoginActivity.REQ_CODE_LOGIN, started.requestCode);
    }

    @Test
    public void emailSignInSavesTheUserAndReturnsOk() {
        UserInfoBean user = newUser(unique("ann"));
        GpsLoginActivity login = loginScreen();
        type(login, R.id.et_email, user.email);
        type(login, R.id.et_passWord, "secret1");
        click(login, R.id.iv_agree_protocol);
        click(login, R.id.login);
        await(login::isFinishing);
        assertSignedIn(login);
        assertEquals(user.id, GpsLib.getUid());
        assertEquals(user.email, CurrentUserInfo.userInfo.email);
        // After sign-in the password must not be kept in the loinuserinfo preferences.
        assertFalse(login.getSharedPreferences("loinuserinfo", 0).contains("key_curpassword"));
    }

    @Test
    public void signInIsRefusedWithoutConsentOrFieldsAndTellsWrongPasswordFromUnknownUser() {
        UserInfoBean user = newUser(unique("bea"));
        GpsLoginActivity login = loginScreen();
        type(login, R.id.et_email, user.email);
        type(login, R.id.et_passWord, "secret1");
        // Without the consent tick, the login is refused with a toast that names the privacy
        // policy.
        click(login, R.id.login);
        assertTrue(toast().contains(login.getString(R.string.privacy_policy)));
        click(login, R.id.iv_agree_protocol);
        type(login, R.id.et_passWord, "");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.account_password_notification), toast());
        // The empty password is refused by the field check with a toast, and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.et_passWord, "wrong1");
        click(login, R.id.login);
        awaitToast(login, R.string.userorpwderror);
        // The prefix makes an email that no user has, so the server answers with the not-found
        // message instead of the wrong-password one.
        type(login, R.id.et_email, "nobody-" + user.email);
        click(login, R.id.login);
        awaitToast(login, R.string.usernotfound);
        // Neither refusal finishes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneTabWithCountryPickerSignsInByPhone() {
        // The remainder of nanoTime gives each run its own number: 138 followed by up to eight
        // digits.
        String phone = "138" + System.nanoTime() % 100000000;
        this.<BasePageBean>call(cb -> RequestMethods.requestPhoneCode(phone, cb));
        PhoneRegisterParam param = new PhoneRegisterParam();
        param.phone = phone;
        // The user is registered with area code 852 through RequestMethods, so signing in needs
        // the country picker to change the preselected +86 to +852.
        param.areaCode = "852";
        param.password = "secret1";
        param.code = server.lastCode(phone);
        assertEquals(0, this.<UserSingleupPagebean>call(cb -> RequestMethods.registerByPhone(param, cb)).ret);

        GpsLoginActivity login = loginScreen();
        ViewGroup tabs = login.findViewById(R.id.ll_page_login);
        // Under the zh-rCN qualifier the tabs are shown; child 1 is the phone tab, which shows the
        // country and phone fields with +86.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_country_phone).getVisibility());
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet before the country row is clicked; the
        // country screen is then started asynchronously, hence the await.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        click(login, R.id.ll_country);
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        CountryCodeActivity countries = open(login, started, CountryCodeActivity.class);
        ListView list = countries.findViewById(R.id.lv_country);
        // Item 1 of the country list is the +852 entry that the assertion below expects.
        shadowOf(list).performItemClick(1);
        returnResult(login, started, countries);
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());

        type(login, R.id.et_userName, phone);
        type(login, R.id.et_passWord, "secret1");
        click(login, R.id.iv_agree_protocol);
        click(login, R.id.login);
        await(login::isFinishing);
        assertSignedIn(login);
    }

    @Test
    public void emailRegistrationWithCodeSignsTheNewUserIn() {
        GpsLoginActivity login = loginScreen();
        click(login, R.id.tv_sign_in);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterEmailActivity register = open(login, started, RegisterEmailActivity.class);
        String email = unique("cat") + "@example.com";
        sendCode(register, email);
        // Advancing the main looper one second must show 179 seconds left on the count-down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(register.getString(R.string.resendcode, 179), ((TextView) register.findViewById(R.id.tv_send_code)).getText().toString());
        register(login, started, register, email);
        assertEquals(email, CurrentUserInfo.userInfo.email);
    }

    @Test
    public void registeringATakenEmailSaysAlreadyRegistered() {
        UserInfoBean user = newUser(unique("dora"));
        // Built on its own, without the login screen; no code is requested, and the taken email
        // alone must produce the already-registered toast.
        RegisterEmailActivity register = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        type(register, R.id.et_email, user.email);
        type(register, R.id.et_verification_code, "123456");
        type(register, R.id.et_password, "secret1");
        click(register, R.id.iv_agree_protocol);
        click(register, R.id.btn_register);
        awaitToast(register, R.string.hasregister);
        // The screen stays open after the refusal.
        assertFalse(register.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneRegistrationThenPasswordResetByPhoneAndByEmail() {
        GpsLoginActivity login = loginScreen();
        click(login, R.id.tv_sign_in);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = open(login, started, RegisterActivity.class);
        // Gives each run its own number, in the same way as the phone sign-in test.
        String phone = "139" + System.nanoTime() % 100000000;
        sendCode(register, phone);
        register(login, started, register, phone);

        String email = newUser(unique("fay")).email;
        // Resets the password once for the phone user just registered and once for an email user,
        // then proves each reset by signing in with the new password.
        for (String account : new String[]{phone, email}) {
            click(login, R.id.tv_reset_password);
            // The reset screen is started without a result, so it is built from the plain started
            // intent.
            ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            sendCode(reset, account);
            type(reset, R.id.et_verification_code, server.lastCode(account));
            type(reset, R.id.et_password, "newpass1");
            click(reset, R.id.btn_register);
            await(reset::isFinishing);
            // The login goes through RequestMethods, outside the screens, so it checks only the
            // password the server now holds.
            assertEquals(0, this.<UserSingleupPagebean>call(cb -> RequestMethods.userLogin(account, "newpass1", "86", cb)).ret);
        }
    }

    @Test
    public void googleFacebookAndWechatSignInFailThroughTheSdkErrorPath() {
        GpsLoginActivity login = loginScreen();
        click(login, R.id.iv_agree_protocol);
        click(login, R.id.iv_google);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The Google sign-in activity finishes at once under Robolectric, and the result it passes
        // back must lead to the login error toast.
        SignInHubActivity google = open(login, started, SignInHubActivity.class);
        assertTrue(google.isFinishing());
        returnResult(login, started, google);
        assertEquals(login.getString(R.string.login_error), toast());
        for (int platform : new int[]{R.id.iv_fackbook, R.id.iv_wechat}) {
            // Clearing the toasts makes each platform's error toast its own instead of the one
            // Google left.
            ShadowToast.reset();
            click(login, platform);
            assertEquals(login.getString(R.string.login_error), toast());
        }
        assertFalse(login.isFinishing());
        // None of the failed platforms leaves the user signed in.
        assertFalse(GpsLib.isLogin());
    }

    @Test
    public void signedInUserIsRestoredAtStart() {
        UserInfoBean user = signIn(unique("dan"));
        // Clearing the in-memory token and uid leaves only the saved login, so the main screen
        // must restore both at start.
        CurrentUserInfo.access_token = null;
        GpsLib.setUid(0);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertTrue(GpsLib.isLogin());
        assertEquals(user.id, GpsLib.getUid());
        assertEquals(user.access_token, CurrentUserInfo.access_token);
    }

    @Test
    public void personalInfoIsShownAndSaved() {
        UserInfoBean user = signIn(unique("eve"));
        EditPersonalforActivity info = Robolectric.buildActivity(EditPersonalforActivity.class).setup().get();
        // The username comes from the server, so the test waits until it is shown before editing.
        await(() -> user.username.contentEquals(((TextView) info.findViewById(R.id.tv_username)).getText()));
        type(info, R.id.et_nickname, "Evie");
        ((RadioGroup) info.findViewById(R.id.rg_sex)).check(R.id.rb_female);
        click(info, R.id.btn_save);
        awaitToast(info, R.string.set_success);
        UserSingleupPagebean saved = call(cb -> RequestMethods.userInfo(user.id, cb));
        assertEquals("Evie", saved.data.nickname);
        // Checking rb_female must be saved as sex "b".
        assertEquals("b", saved.data.sex);
    }

    @Test
    public void settingsFromTheMainScreenKeepConnectionMapAndLanguage() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PersonalSettingActivity settings = settingsFrom(main);
        ((RadioGroup) settings.findViewById(R.id.rg_ap_mode)).check(R.id.rb_phone_ap);
        // The phone access point is net model 1 and the camera access point model 0.
        assertEquals(1, settings.getCurrentNetModel());
        // Records another address first, so switching back to the camera access point must replace
        // it with the one from Contacts.apAddress.
        Contacts.init("10.0.0.9");
        ((RadioGroup) settings.findViewById(R.id.rg_ap_mode)).check(R.id.rb_camera_ap);
        assertEquals(0, settings.getCurrentNetModel());
        assertEquals("http://" + Contacts.apAddress(), Contacts.BASE_HTTP_IP);
        ((RadioGroup) settings.findViewById(R.id.mapmode)).check(R.id.modeGaode);
        // modeGaode is map model 1.
        assertEquals(1, settings.getCurrentMapModel());
        ((RadioGroup) settings.findViewById(R.id.rg_language)).check(R.id.rb_traditional_chinese);
        // Choosing a language starts MainTabActivity again at once, and building it from that
        // intent applies the new locale.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(MainTabActivity.class, restart).setup();
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageUtil.getCurrentLocale());
    }

    /** Opens the settings from the wrench beside the main screen's tabs. */
    private static PersonalSettingActivity settingsFrom(MainTabActivity main) {
        click(main, R.id.main_settings);
        // The settings screen is built from the intent the main screen recorded for the wrench
        // click.
        return Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Chooses a language in the settings opened from the main screen; gives the restarted main screen. */
    private static MainTabActivity chooseLanguage(MainTabActivity main, int language) {
        PersonalSettingActivity settings = settingsFrom(main);
        ((RadioGroup) settings.findViewById(R.id.rg_language)).check(language);
        return Robolectric.buildActivity(MainTabActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** The first tab, the settings' title and the sign-in button, as the screens show them. */
    private static String texts(MainTabActivity main) {
        // A fresh login screen is built as well, so all three texts come from the locale in force
        // after the restart.
        return ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).getText() + " " + settingsFrom(main).getTitle() + " "
                + ((TextView) loginScreen().findViewById(R.id.login)).getText();
    }

    @Test
    public void theScreensShowTheLanguageChosenInTheSettings() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Each choice returns the restarted main screen, and the next choice starts from it, so
        // the three languages are applied one after another.
        assertEquals("記錄器 設定 登入", texts(main = chooseLanguage(main, R.id.rb_traditional_chinese)));
        assertEquals("记录仪 设置 登录", texts(main = chooseLanguage(main, R.id.rb_simplify_chinese)));
        assertEquals("Dashcam Settings Sign in", texts(chooseLanguage(main, R.id.rb_english)));
    }
}
