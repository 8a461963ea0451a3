/*
 * Response wrapper whose data is a list of UserDeviceBean entries.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class UserDeviceListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<UserDeviceBean> data;
}
