/*
 * Response wrapper whose data carries an upload speed, held as a string in an upper-case
 * UPLOAD_SPEED field.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UserDeviceSpeedTestPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public DeviceSpeedTestInfo data;
	public class DeviceSpeedTestInfo{
		public String UPLOAD_SPEED;
	}
}
