package com.ralnono.camera.hisi;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.CameraTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.HisiCameraStandIn;
import standin.StandIns;

/** A fresh camera stand-in as the gateway of the phone's Wi-Fi, for the given product. */
public class HisiTestSupport {

    public static void connect(int product) throws Exception {
        StandIns.startAll();
        HisiCameraStandIn.state.reset();
        HisiCameraStandIn.state.clients.clear();
        CameraTestSupport.joinCameraWifi();
        CameraFactory.getInstance().initCamera(RuntimeEnvironment.getApplication());
        // PRODUCT is a static field on the factory, so its value stays for later tests unless the
        // next connect sets it again.
        CameraFactory.PRODUCT = product;
    }

    /** Runs the main looper, its clock 100 ms on each turn, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 10 s. The looper clock moves separately, by 100 ms per turn, so
        // that delayed posts fire.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One last idle runs whatever the condition's change posted, so callers see its effects on
        // the UI.
        ShadowLooper.idleMainLooper();
    }
}
