/*
 * Finds the phone's most recent last-known fix among the enabled providers, without requesting a
 * new one.
 */
package com.garsavex.gps.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known position, the newest of its location providers.
 */
public class LocationUtil {
    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /** Null without a permission or a fix. */
    @SuppressLint("MissingPermission")
    public Location getLocation(Context context) {
        // Each call fetches the system service again; only the shared instance keeps no state.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers, so a disabled GPS is never asked.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix; on equal times the provider seen first wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A refusal on any provider returns null at once, even if an earlier provider gave
                // a fix.
                return null;
            }
        }
        return best;
    }
}
