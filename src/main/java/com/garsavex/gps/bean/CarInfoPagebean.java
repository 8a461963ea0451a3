/*
 * Response wrapper whose data is a list of CarInfoBean entries, on top of the BasePageBean fields.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class CarInfoPagebean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<CarInfoBean> data;
}
