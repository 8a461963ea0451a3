// Stand-in for the AMap search SDK's geocoder (its servers are not rebuilt): hands a reverse lookup on to Android's
// Geocoder (an AMap "autonavi" point is moved back to WGS-84 first) and reports on the main thread, with an empty
// address when the platform knows none. Like the SDK it can't be made before the privacy consent.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.garsavex.gps.bean.LocateInfo;
import com.garsavex.gps.util.GCJ02_WGS84Utils;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.privacyAgreed) {
            throw new AMapException("privacy consent missing: call ServiceSettings.updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lon = query.point.getLongitude();
        if (AMAP.equals(query.latLonType)) {
            LocateInfo wgs = GCJ02_WGS84Utils.gcj02_To_Wgs84(lat, lon);
            lat = wgs.getLatitude();
            lon = wgs.getLongitude();
        }
        String text = "";
        try {
            List<Address> found = new Geocoder(context).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                text = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // no address service reachable: reported as an empty address
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(text));
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, 1000));
    }
}
