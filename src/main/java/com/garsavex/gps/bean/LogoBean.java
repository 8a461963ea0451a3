/*
 * Response wrapper whose data has a logo image address and update time, the same two fields
 * DeviceIdBean holds.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class LogoBean extends BasePageBean {

	private static final long serialVersionUID = -5675173769971720699L;
	public DataBean data;

	public static class DataBean {
		public String logo_image;
		public String update_time;
		
	}
}
