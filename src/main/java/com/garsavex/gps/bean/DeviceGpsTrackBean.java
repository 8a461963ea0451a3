/*
 * Response wrapper whose data is a plain list of strings for a device's GPS track.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class DeviceGpsTrackBean extends BasePageBean {

	public List<String> data;
}
