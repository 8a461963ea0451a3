/*
 * Response wrapper whose data holds battery and signal strings plus a boxed isOnline that stays
 * null when absent.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UserDeviceState extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public DeviceState data;
	public class DeviceState{
		public String battery;
		public String rssi;
		public Integer isOnline;
	}
}
