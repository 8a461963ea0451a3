/*
 * Module-wide static state shared across screens. Code that fetches devices refills
 * UserDeviceList, then calls flashDeviceHashMap so that lookups by key match the list.
 */
package com.garsavex.gps.util;

import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.bean.UserGeofenceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The module's shared state: the user's devices (list and by IMEI), geofences, the selection and the current
 * device. The lists are filled in place, never replaced, because adapters keep them.
 */
public class VoiceManager {
    public static final ArrayList<UserDeviceBean> UserDeviceList = new ArrayList<>();
    /**
     * Keyed by each device's mac field; stale until flashDeviceHashMap runs after a list change.
     */
    public static final HashMap<String, UserDeviceBean> UserDeviceHashMap = new HashMap<>();
    public static final ArrayList<UserGeofenceBean> userGeofenceList = new ArrayList<>();
    public static final List<UserDeviceBean> selectedDevice = new ArrayList<>();
    public static String mac;
    public static String ptpUid;
    /** Bars of the signal meter. */
    public static int signal_size = 5;

    /**
     * Rebuilt from scratch, so removed devices disappear. When two devices share a mac, the later
     * one in the list wins.
     */
    public static void flashDeviceHashMap() {
        UserDeviceHashMap.clear();
        for (UserDeviceBean device : UserDeviceList) {
            UserDeviceHashMap.put(device.mac, device);
        }
    }
}
