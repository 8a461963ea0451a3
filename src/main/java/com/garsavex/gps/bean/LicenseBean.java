/*
 * Response wrapper whose data carries a single string status code.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class LicenseBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public DataBean data;

	public static class DataBean {
		public String statusCode;
	}
}
