/*
 * Holds a list of SummaryInfoBean records under a single data field.
 */
package com.garsavex.gps.param;

import com.garsavex.gps.bean.SummaryInfoBean;

import java.util.List;

public class RecordSummaryParam {
	
	public List<SummaryInfoBean> data;
}
