// Stand-in for the Baidu location SDK's client (its location servers are not rebuilt): hands on to Android's
// LocationManager (GPS provider) and reports each fix in the asked coordinate type ("bd09ll" = BD-09, else
// WGS-84); like the SDK it can't be made before the privacy consent.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationClient {
    private static boolean privacyAgreed;
    private final LocationManager manager;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener forward = location -> listener.onReceiveLocation(new BDLocation(location, option.coorType));

    public static void setAgreePrivacy(boolean agree) {
        privacyAgreed = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!privacyAgreed) {
            throw new Exception("privacy consent missing: call LocationClient.setAgreePrivacy first");
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Keeps reporting even with scanSpan 0, which the SDK treats as a single fix; the interval
        // goes to the platform as a minimum time.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, forward, Looper.getMainLooper());
    }

    public void stop() {
        manager.removeUpdates(forward);
    }

    /** Reports the last known fix at once, if there is one. */
    public void requestLocation() {
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            forward.onLocationChanged(last);
        }
    }
}
