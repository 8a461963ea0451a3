/*
 * Controls which network the app's sockets use. setDefaultNetwork binds the whole process to a
 * Wi-Fi network or releases the binding, checkDefaultNetwork drops a binding whose network has
 * vanished, and checkAvailableNetwork always releases it. pingNet reads the active network's
 * internet capability, currentSSid reads the connected Wi-Fi name, and gotoWifiSetting opens the
 * system Wi-Fi screen. The services are fetched from the application context, so any Context may
 * be passed.
 */
package com.ralnono.gkdnavi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Wi-Fi helpers. A camera's Wi-Fi has no internet, so while a camera is used the process is bound
 * to the Wi-Fi network; cloud requests need the binding released again.
 */
public class WifiUtil {
    private static final WifiUtil instance = new WifiUtil();

    public static WifiUtil getInstance() {
        return instance;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** true binds the process to the Wi-Fi network, false releases the binding. */
    public static void setDefaultNetwork(boolean wifi) {
        ConnectivityManager cm = connectivity(UIUtils.getContext());
        // Stays null when wifi is false or no Wi-Fi network exists, and binding to null removes
        // any earlier binding.
        Network bound = null;
        if (wifi) {
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // There is no break, so when several Wi-Fi networks are listed, the last one
                    // from getAllNetworks is bound.
                    bound = network;
                }
            }
        }
        cm.bindProcessToNetwork(bound);
    }

    /** Releases a binding whose network is gone. */
    public static void checkDefaultNetwork(Context context) {
        ConnectivityManager cm = connectivity(context);
        Network bound = cm.getBoundNetworkForProcess();
        // getNetworkCapabilities returns null for a network the system no longer knows, which is
        // how a vanished bound network is detected.
        if (bound != null && cm.getNetworkCapabilities(bound) == null) {
            cm.bindProcessToNetwork(null);
        }
    }

    /** Whether the default network reaches the internet; blocking callers run it off the main thread. */
    public static boolean pingNet() {
        ConnectivityManager cm = connectivity(UIUtils.getContext());
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // Only the declared capability is checked, not whether a server answers; with no active
        // network the result is false.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** After leaving a camera: requests go over whatever network has internet again. */
    public void checkAvailableNetwork(Context context) {
        connectivity(context).bindProcessToNetwork(null);
    }

    public void gotoWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The current Wi-Fi name without quotes, or "" when there is none. */
    public String currentSSid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        // UNKNOWN_SSID is the placeholder the system reports when no name is available, so it maps
        // to "" as null does.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The system reports the name inside double quotes, so a quoted Cam comes back as plain
        // Cam.
        return ssid.replace("\"", "");
    }
}
