// Stand-in for the AMap search SDK's geocoder (its servers are not rebuilt): hands a reverse lookup on to Android's
// Geocoder and answers on the main thread; where the platform has no address for the point, its coordinates are
// its name. Like the SDK it can't be made before the privacy consent (ServiceSettings).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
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
        String name = String.format(Locale.US, "%.5f, %.5f", lat, lon);
        try {
            // Runs the lookup on the calling thread, unlike the SDK's asynchronous search; only
            // the callback is posted to the main thread.
            List<Address> found = new Geocoder(context).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                name = found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no platform geocoder: keep the coordinates
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(name));
        // Always reports 1000, the SDK's success code, even when only the coordinates could be
        // given as the name.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, 1000));
    }
}
