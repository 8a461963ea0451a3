/*
 * Lets a host hand a device and its latest position to a map view that shows them.
 */
package com.garsavex.gps.fragment.map;

import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;

public interface IMapLocation {

    void setDevice(UserDeviceBean device);

    void setLocation(DevicePositionLastPageBean.DataResult result);
}
