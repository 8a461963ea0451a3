// Stand-in for the AMap search SDK's GeocodeSearch: names a point with Android's Geocoder on a worker thread and
// answers on the main thread; where the platform has no address for it, the point's coordinates are its name.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            double lat = query.point.getLatitude();
            double lon = query.point.getLongitude();
            String name = String.format(Locale.US, "%.5f, %.5f", lat, lon);
            try {
                List<Address> found = new Geocoder(context).getFromLocation(lat, lon, 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    name = found.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
                // no platform geocoder: keep the coordinates
            }
            RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(name));
            main.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            });
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
