// Stand-in for the Baidu location SDK's options: only the coordinate type and the update interval are used.
package com.baidu.location;

/**
 * Only the coordinate type (first "gcj02") and the scan span are kept; every other setter drops
 * its argument, while the Baidu SDK applies each to the location client.
 */
public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;

    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    public enum FirstLocType {SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC}

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean open) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setFirstLocType(FirstLocType type) {
    }
}
