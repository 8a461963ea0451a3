/*
 * Exercises four smaller parts of the app shell, each in its own test. They are the square screen
 * hosting its classified-video fragment, object caching under VLCApplication.CACHE, the drag,
 * double-tap and pinch helper on a test Activity, and the cellular route that follows Wi-Fi
 * availability. The route test builds MainTabActivity first, because its start-up registers the
 * Wi-Fi callback. The test then drives that callback by hand through the shadow
 * ConnectivityManager. After every test the default uncaught exception handler is put back.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradetra.media.util.TestScaleHelperActivity;
import com.example.ipcamera.application.VLCApplication;
import com.ralnono.gkd.httputils.OkhttpProvider;
import com.ralnono.gkdnavi.fragment.square.ClassifyVideoFragment;
import com.ralnono.gkdnavi.net.NetWorkClient4G;
import com.ralnono.gkdnavi.square.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The shell's smaller parts: video square, object cache, drag/zoom helper, cellular route. */
@RunWith(RobolectricTestRunner.class)
public class ShellPartsTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void squareHostsTheClassifiedVideoPage() {
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        assertTrue(square.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ClassifyVideoFragment);
    }

    @Test
    public void cacheWritesAndReadsUnderTheCacheFolderWithoutATrailingSeparator() {
        File root = new File(VLCApplication.getInstance().getCacheDir(), "deepmoto-cache");
        // The folder path is set without a trailing separator. setCache must still place the file
        // inside that folder, as the next assertion checks.
        VLCApplication.CACHE = root.getPath();
        ArrayList<String> routes = new ArrayList<>();
        routes.add("home");
        assertTrue(CacheManager.getInstance().setCache("routes.obj", routes));
        assertTrue(new File(root, "routes.obj").isFile());
        assertEquals(routes, CacheManager.getInstance().getCache("routes.obj", ArrayList.class));
    }

    @Test
    public void dragDoubleTapStepsAndPinchMoveAndZoomTheView() {
        View view = Robolectric.buildActivity(TestScaleHelperActivity.class).setup().get().findViewById(R.id.view);
        // All events share one timestamp. The later down/up pair taps the point where the drag
        // ended. Idling 400 ms of delayed main-looper work lets the helper act on it, and the
        // scale must then read 1.5.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, t, MotionEvent.ACTION_MOVE, 40, 30);
        touch(view, t, MotionEvent.ACTION_UP, 40, 30);
        // The translation equals the finger's travel: 40 - 10 = 30 across and 30 - 10 = 20 down.
        assertEquals(30f, view.getTranslationX(), 0.01f);
        assertEquals(20f, view.getTranslationY(), 0.01f);

        touch(view, t, MotionEvent.ACTION_DOWN, 40, 30);
        touch(view, t, MotionEvent.ACTION_UP, 40, 30);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1.5f, view.getScaleX(), 0.01f);

        // Two fingers moving apart: the first move sets the base distance, the next one zooms.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The pointer ids are 0 and 1. The first pointer stays at (0, 0) while the second sits at
        // x = 100 and then x = 200.
        ids[1].id = 1;
        for (int spread : new int[]{100, 200}) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            b.x = spread;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // With the spread doubled from 100 to 200, the scale must read 2 after the second move.
        assertEquals(2f, view.getScaleX(), 0.01f);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // Builds a single-pointer event at (x, y) with its down time and event time both set to
        // time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void cellularRouteFollowsTheWifiAndIsReleasedWhenItGoes() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) VLCApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // initApp registered the Wi-Fi watch; a Wi-Fi with internet appears twice in a row.
        ConnectivityManager.NetworkCallback wifiWatch = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network wifi = ShadowNetwork.newInstance(100);
        wifiWatch.onAvailable(wifi);
        wifiWatch.onAvailable(wifi);
        // The repeated onAvailable must register just one cellular request, which makes two
        // callbacks in total.
        assertEquals(2, shadowOf(cm).getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback cellularRequest = null;
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (callback != wifiWatch) {
                cellularRequest = callback;
            }
        }
        // Giving the cellular request a network must make the 4G OkHttp client a separate client
        // from the default one.
        cellularRequest.onAvailable(ShadowNetwork.newInstance(101));
        assertTrue(NetWorkClient4G.is4GAvailable());
        assertNotEquals(OkhttpProvider.getOkHttpClient(), OkhttpProvider.getOkHttp4g());

        // Losing the Wi-Fi must release the cellular request, leaving only the Wi-Fi watch, and
        // the 4G client must become the default client again.
        wifiWatch.onLost(wifi);
        assertFalse(NetWorkClient4G.is4GAvailable());
        assertEquals(OkhttpProvider.getOkHttpClient(), OkhttpProvider.getOkHttp4g());
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // With the route gone a request fails at once instead of opening the dead network.
        assertEquals("", NetWorkClient4G.requestGetSync("http://127.0.0.1:1/", null));
    }
}
