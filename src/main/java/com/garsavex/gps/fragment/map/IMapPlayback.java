/*
 * Contract a track playback map implements: load a list of positions, move a marker per step or
 * between two points, change the animation speed and clear what has been drawn.
 */
package com.garsavex.gps.fragment.map;

import com.garsavex.gps.bean.DevicePositionListPageBean;

import java.util.List;

public interface IMapPlayback {

    public void setDatas(List<DevicePositionListPageBean.DataResult> datas);

    public void showTrack(List<DevicePositionListPageBean.DataResult> datas);

    public void updateMarker(DevicePositionListPageBean.DataResult pre, DevicePositionListPageBean.DataResult now, float fraction);

    public void clear();

    public void updateMarker(DevicePositionListPageBean.DataResult data);

    public void setZoom(float zoom);

    public void setSpeed(int speed);
}
