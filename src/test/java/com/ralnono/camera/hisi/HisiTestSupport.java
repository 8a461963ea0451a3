package com.ralnono.camera.hisi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.ralnono.camera.CameraFactory;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.HisiCameraStandIn;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/** Starts the camera stand-in, fresh, as the gateway of the phone's Wi-Fi, for the given product. */
public class HisiTestSupport {

    public static void connect(int product) throws Exception {
        StandIns.startAll();
        HisiCameraStandIn.state.reset();
        HisiCameraStandIn.state.clients.clear();
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100007F; // 127.0.0.1
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        CameraFactory.getInstance().initCamera(context);
        CameraFactory.PRODUCT = product;
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
