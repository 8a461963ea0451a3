/*
 * Serializable holder for a list of SingleInfoBean records sent together as one data payload.
 */
package com.garsavex.gps.param;

import com.garsavex.gps.bean.SingleInfoBean;

import java.io.Serializable;
import java.util.List;

public class RecordSingleParam implements Serializable {
	private static final long serialVersionUID = 2340208783775711025L;
	public List<SingleInfoBean> data;

}
