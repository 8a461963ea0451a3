/*
 * Tests the Me tab of MainTabActivity and the screens its rows open. Before each test the main
 * screen is built and the tab whose title matches the "mine" string is selected. The
 * MineFragment's root view is then kept as tab, and click uses it to press a row and return the
 * started Intent. Sign-in is forced by writing GpsLib's private static token field through
 * reflection. After every test the token is cleared and the crash handler restored. The tests
 * cover the version line, the personal-info row, the agreement and privacy pages with their
 * loading dialog and link handling, the help centre asset page and e-mail feedback.
 */
package com.ralnono.gkdnavi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.gps.GpsLib;
import com.garsavex.questionlibrary.activity.ReportTypeActivity;
import com.google.android.material.tabs.TabLayout;
import com.ralnono.gkdnavi.EditPersonalforActivity;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.PrivacyPolicyActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.UserAgreementActivity;
import com.ralnono.gkdnavi.WebviewActivity;
import com.ralnono.gkdnavi.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The Me tab of MainTabActivity and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Kept so a test can pause and resume the same Activity instead of building a new one.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    private View tab;

    @Before
    public void openMeTab() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = controller.get();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their shown title, so the order of the tabs does not matter.
            if (main.getString(R.string.mine).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        // The fragment is looked up after the tab is selected. If none is a MineFragment, tab
        // stays null and each test fails at its first findViewById.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                tab = fragment.getView();
            }
        }
    }

    @After
    public void signOut() throws Exception {
        setToken(null);
        // initApp installs the app's crash log, which ends the process on an uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static void setToken(String token) throws Exception {
        // Reflection writes the static field directly; null stands for signed out.
        Field field = GpsLib.class.getDeclaredField("token");
        field.setAccessible(true);
        field.set(null, token);
    }

    private Intent click(int row) {
        tab.findViewById(row).performClick();
        // Returns null when the click started no Activity, so a caller that reads the component
        // then fails.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndPersonalInfoOnlyWhenSignedIn() throws Exception {
        // The expected text is the version label string followed directly by "1.3.3", with no
        // separator.
        assertEquals(main.getString(R.string.Application_version) + "1.3.3",
                ((TextView) tab.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_personinfo).getVisibility());

        setToken("token");
        // The tab must pick up the new token on resume, so the same Activity is paused and resumed
        // rather than rebuilt.
        controller.pause().resume();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_personinfo).getVisibility());
        assertEquals(EditPersonalforActivity.class.getName(), click(R.id.ll_personinfo).getComponent().getClassName());
    }

    /**
     * Runs under a Spanish (Spain) locale, so each page must load its Spanish variant.
     */
    @Test
    @Config(qualifiers = "es-rES")
    public void agreementAndPrivacyLoadThePageOfTheLanguageBehindADialog() {
        checkPage(R.id.ll_user_agreement, UserAgreementActivity.class, "http://app.example/protocol/app/useragreement-ES.html");
        checkPage(R.id.ll_privacy_policy, PrivacyPolicyActivity.class, "http://app.vendor.example/protocol/policy/privacy_policy-ES.html");
    }

    private void checkPage(int row, Class<? extends Activity> screen, String url) {
        Intent intent = click(row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The page is built from the exact Intent the row started, so every extra the row adds
        // reaches it.
        WebView webView = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Start and finish are called by hand on the page's client. A dialog must show while the
        // page loads and be dismissed once it finishes.
        client.onPageStarted(webView, url, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(webView, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Only http(s) links open inside the page; other schemes are dropped.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@app.example"));
        // The refused scheme returns true and leaves the last loaded URL unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The https link must end up loaded in this same WebView.
        client.shouldOverrideUrlLoading(webView, "https://app.example/next.html");
        assertEquals("https://app.example/next.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void helpCentreShowsItsAssetPage() throws Exception {
        Intent intent = click(R.id.ll_help_center);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = "file:///android_asset/helpcenter/help_center.html";
        assertEquals(url, intent.getStringExtra("url"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.help_center), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening and closing the asset throws an IOException, failing the test, if the page is
        // not packaged.
        page.getAssets().open("helpcenter/help_center.html").close();
    }

    @Test
    public void feedbackSendsTheReportWithTheCameraVersion() {
        // The camera version is stored in preferences before the row is clicked, and the feedback
        // Intent must carry it as the extra "8567".
        SpUtils.putString(main, "camera_version_current", "V2.1");
        Intent intent = click(R.id.ll_feedback);
        assertEquals(ReportTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("V2.1", intent.getStringExtra("8567"));

        ReportTypeActivity report = Robolectric.buildActivity(ReportTypeActivity.class, intent).setup().get();
        ListView types = report.findViewById(R.id.lv_report_type);
        // Clicking the second report type must start a chooser wrapping a send Intent. The subject
        // ends with that type's label, and the body holds the app id, the version and the camera
        // version.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(types.getAdapter().getItem(1).toString()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.garsavex.adeepmoto 1.3.3\ncamera: V2.1"));
    }
}
