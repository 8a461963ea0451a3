/*
 * Declares the controls of a GPS track player: load a list, start, pause, seek, release, set a
 * speed multiplier and request the drawn track.
 */
package com.garsavex.gps.track;

import com.garsavex.gps.bean.DevicePositionListPageBean;

import java.util.List;

public interface GpsTrackPlayerInter {
    public void init(List<DevicePositionListPageBean.DataResult> gpsDataList);

    public void start();

    public void stop();

    public void seek(int index);

    public void release();

    public void setPlaySpeed(int speed);

    public void setShowTrack(boolean showTracker);
}
