/*
 * Maps a response with a device's GPS value and its online, USB-state and last-shutdown fields,
 * all held as strings.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class GpsInfoPageBean extends BasePageBean {
	private static final long serialVersionUID = -2641850102336485458L;
	public DataBean data;
	public static class DataBean {
		public String gps;
		public String isOnline;//是否在线
		public String usbState;//1:在线0：离线
		public String lastShutdownTime;

	}
}
