/*
 * Fakes the phone's Wi-Fi through Robolectric shadows so camera code sees itself joined to the
 * camera's access point, and pumps the main looper until background work settles. joinCameraWifi
 * points the DHCP gateway at AllWinnerCameraStandIn.host and installs a connection with a fixed
 * SSID, BSSID and network id. It then gives the same host to API.init and re-runs CameraFactory's
 * initCamera on the current application, so callers must run it before building any activity.
 * waitFor alternates condition checks with main-looper idles.
 */
package com.ralnono.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.function.BooleanSupplier;

import com.ralnono.camera.allwinner.sdk.API;

import org.robolectric.RuntimeEnvironment;
import standin.AllWinnerCameraStandIn;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's Wi-Fi as the camera tests and the start runner see it: joined to the camera's
 * access point, whose gateway is this machine (where the camera stand-in runs). The camera
 * screens started directly get the address the search would have given them.
 */
public class CameraTestSupport {
    /**
     * The name the faked connection reports; screens that show the Wi-Fi name are compared against
     * it.
     */
    public static final String SSID = "CARDV-8A3F";

    public static void joinCameraWifi() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        byte[] host;
        try {
            // Resolving gives the four address bytes, and an unresolvable host fails at once
            // instead of leaving the gateway at zero.
            host = InetAddress.getByName(AllWinnerCameraStandIn.host).getAddress();
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
        // The platform stores the address with its first byte lowest.
        dhcp.gateway = (host[0] & 0xff) | (host[1] & 0xff) << 8 | (host[2] & 0xff) << 16 | (host[3] & 0xff) << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("02:00:00:8a:3f:01");
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        // API.init receives the same host the gateway names, so both point at one address.
        API.init(AllWinnerCameraStandIn.host);
        // The search reads the Wi-Fi of this test's application, also after an earlier test's start-up.
        CameraFactory.getInstance().initCamera(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20000 ms from the call. The condition is checked before any idling, so
        // one that already holds returns after the single idle below.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs posted main-thread work, then sleeps 20 ms so background threads can
            // progress. An interrupt is turned into an AssertionError.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the satisfying work posted, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
