// Stand-in for the AMap location SDK's client (its location servers are not rebuilt): hands on to Android's
// LocationManager (GPS provider) and reports each fix in GCJ-02; like the SDK it can't be made before the privacy
// consent, and a missing location permission is reported as error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyAgreed;
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener forward = location -> listener.onLocationChanged(new AMapLocation(location));

    /**
     * Records nothing in this stub, so only updatePrivacyAgree decides whether the constructor
     * throws; the SDK also checks that the privacy notice was shown.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyAgreed) {
            throw new Exception("privacy consent missing: call updatePrivacyShow and updatePrivacyAgree first");
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, forward, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(12, e.getMessage()));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(forward);
    }

    public void onDestroy() {
        stopLocation();
    }
}
