/*
 * Response wrapper whose data field is a list of AdvertisementInfoBean entries, on top of the
 * BasePageBean fields.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class AdvertisementPagebean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<AdvertisementInfoBean> data;
}
