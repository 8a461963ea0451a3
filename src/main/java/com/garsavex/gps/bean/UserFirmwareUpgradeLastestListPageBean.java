/*
 * Response wrapper whose data is a list of latest-firmware entries, each with a model, version and
 * file path.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class UserFirmwareUpgradeLastestListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<UserFirmwareUpgradeLastestPageBean> data;
}
