// Stand-in for the Baidu location SDK's fix: an Android fix in the asked coordinate type. There is no address
// service behind it, so the address is empty.
package com.baidu.location;

import android.location.Location;

import com.garsavex.gps.util.GCJ02_WGS84Utils;
import com.garsavex.gps.util.GpsUtil;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;

    BDLocation(Location fix, String coorType) {
        double[] point = {fix.getLatitude(), fix.getLongitude()};
        // Only "bd09ll" and "gcj02" are converted; any other type, such as "bd09", stays WGS-84
        // here.
        if ("bd09ll".equals(coorType)) {
            point = GpsUtil.gps84_To_bd09(point[0], point[1]);
        } else if ("gcj02".equals(coorType)) {
            point = GCJ02_WGS84Utils.wgs84_To_Gcj02(point[0], point[1]);
        }
        latitude = point[0];
        longitude = point[1];
        radius = fix.getAccuracy();
        direction = fix.getBearing();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return "";
    }
}
