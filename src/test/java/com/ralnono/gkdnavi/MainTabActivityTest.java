/*
 * Checks that building MainTabActivity runs the app's deferred start-up once per process and shows
 * the tab bar. The first build must wire GpsLib and QuestionLib to the application, create
 * GpsLib's handler and set up ImageLoader. It must also point DOWNLOADPATH under the app's
 * external files folder. DOWNLOADPATH is then overwritten and a second Activity built; the value
 * must stay as written, which shows the start-up did not run again. The crash handler that was in
 * place before the test is restored afterwards.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.example.ipcamera.application.VLCApplication;
import com.garsavex.gps.GpsLib;
import com.garsavex.questionlibrary.QuestionLib;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * Read when the test instance is built, before setup installs the app's handler.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        // initApp installs the app's crash log, which ends the process on an uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void startRunsTheDeferredStartUpOnceAndShowsTheTabs() {
        ActivityController<MainTabActivity> first = Robolectric.buildActivity(MainTabActivity.class).setup();
        VLCApplication app = VLCApplication.getInstance();
        assertSame(app, GpsLib.app);
        assertEquals("com.garsavex.adeepmoto", GpsLib.mAppId);
        assertSame(MainTabActivity.class, GpsLib.getMessageActivity());
        assertSame(app, QuestionLib.app);
        assertNotNull(GpsLib.mHandler);
        assertEquals(true, ImageLoader.getInstance().isInited());
        // initFile moved the storage paths under the app's own folder (API 29+).
        assertEquals(app.getExternalFilesDir("deepmoto/downloads").getAbsolutePath(), VLCApplication.DOWNLOADPATH);
        assertNotNull(first.get().findViewById(R.id.main_tabs));

        // A restart (e.g. after a language change) does not run the start-up again.
        VLCApplication.DOWNLOADPATH = "unchanged";
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertEquals("unchanged", VLCApplication.DOWNLOADPATH);
    }
}
