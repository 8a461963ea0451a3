/*
 * Turns a coordinate into a formatted address with the AMap search SDK's asynchronous reverse
 * geocoder, using the application context held in GpsLib. Each call builds a new GeocodeSearch,
 * records privacy consent, attaches a listener and sends one query. The listener then hands the
 * address, or null, to GeoCoderCallback.
 */
package com.garsavex.gps.util;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsavex.gps.GpsLib;

public class AddressParseUtil {

    /**
     * Returns at once. The address arrives later through callback, together with the queried
     * coordinates; it is null when the lookup fails.
     */
    public void reverseAddress(final double lat, final double lon, int range, GeoCoderCallback callback) {
        GeocodeSearch geocoderSearch = null;
        try {
            // Privacy display and agreement are recorded before the GeocodeSearch is constructed.
            ServiceSettings.updatePrivacyShow(GpsLib.app, true, true);
            ServiceSettings.updatePrivacyAgree(GpsLib.app, true);
            geocoderSearch = new GeocodeSearch(GpsLib.app);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (callback != null) {
                        // 1000 is the service's success code; a failed lookup brings no result and
                        // is passed on as a null address.
                        String address = rCode == 1000 ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : null;
                        callback.onReverseGeoCode(address, lat, lon);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    GeocodeAddress geocodeQuery = geocodeResult.getGeocodeAddressList().get(0);
                    LatLonPoint lonPoint = geocodeQuery.getLatLonPoint();
                }
            });
            LatLonPoint point = new LatLonPoint(lat, lon);
            // Searches within 200 metres of the point, in the autonavi coordinate system.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200.0F, "autonavi");
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        } catch (AMapException e) {
            // AMapException is rethrown unchecked, so callers need no throws clause but may
            // receive a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The queried lat and lng come back with the address, so several lookups in flight can be
     * matched to their requests.
     */
    public interface GeoCoderCallback {
        void onReverseGeoCode(String address, double lat, double lng);
    }
}
