/*
 * Base for the GPS module tests: before each test it starts the cloud through `StandIns` and keeps
 * a reference, and after each it signs the module out and restores the crash handler. Subclasses
 * sign in, bind trackers through `RequestMethods.userAddDevice`, open the GPS tab and look up its
 * pages under the `GpsContainerFragment` found there. Waiting is done by `waitFor`, which advances
 * the main looper 250 ms per round, so delayed tasks and server replies posted to the main thread
 * both get to run.
 */
package com.garsavex.gps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.fragment.GpsContainerFragment;
import com.garsavex.gps.net.RequestMethods;
import com.google.android.material.tabs.TabLayout;
import com.ralnono.gkdnavi.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.GpsCloud;
import standin.StandIns;

/**
 * Starts the app (MainTabActivity) against the GPS cloud replacement and opens its GPS tab.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GpsTestBase {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    protected GpsCloud cloud;
    protected ActivityController<MainTabActivity> controller;
    protected MainTabActivity activity;
    protected GpsContainerFragment home;

    @Before
    public void startCloud() throws Exception {
        StandIns.startGpsCloud();
        cloud = StandIns.gpsCloud;
    }

    @After
    public void signOutAndRestoreCrashHandler() {
        // Uid 0 and a null token clear the account, so a later test in the same process does not
        // start signed in.
        GpsLib.setUid(0);
        GpsLib.setToken(null);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Signs the module in as the account uid (what the account sign-in does). */
    protected void signIn(int uid) {
        GpsLib.setUid(uid);
        GpsLib.setToken("token-" + uid);
    }

    /** A tracker reports in with a fix and is added to the signed-in user through the module's call. */
    protected String tracker(String mac) {
        // The SIM number replaces the mac's first two characters with "8986": "869010000000001"
        // gives "89869010000000001"; the mac must be at least two characters long.
        return tracker(mac, "8986" + mac.substring(2));
    }

    /** A tracker with the given SIM card (null: none), reporting a fix, added to the signed-in user. */
    protected String tracker(String mac, String iccid) {
        cloud.addTracker(mac, "GT1", "1.0.3", iccid);
        // Every tracker starts with the same fix, 22.54317, 114.05791, stamped with the current
        // time.
        cloud.reportPosition(mac, 22.54317, 114.05791, 0, 12, System.currentTimeMillis());
        AtomicReference<BasePageBean> reply = new AtomicReference<>();
        RequestMethods.userAddDevice(mac, reply::set);
        // The bind is asynchronous, so the method blocks until a reply arrives and the device is
        // listed before the caller goes on.
        waitFor(() -> reply.get() != null);
        return mac;
    }

    protected void openGpsTab() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
        TabLayout tabs = activity.findViewById(com.ralnono.gkdnavi.R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(R.string.gps_tab).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        // Looked up only after idling, once the selected tab has attached its container; if it has
        // not, home stays null and `page` throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GpsContainerFragment) {
                home = (GpsContainerFragment) fragment;
            }
        }
    }

    protected <T extends Fragment> T page(Class<T> type) {
        // Returns the first child fragment of the given type, or null when the container holds
        // none.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected static void idle() {
        // Advancing the clock rather than only running due tasks lets work posted with a delay of
        // up to 250 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Runs the main thread (and its clock) until the condition holds, the server answering meanwhile. */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 rounds give up to 50 s of looper time and about 4 s of real sleep; the condition is
        // checked after each idle so an early success returns at once.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because this helper declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so the click handler's posted work has run before the caller
        // asserts.
        idle();
    }
}
