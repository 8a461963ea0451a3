/*
 * Response wrapper whose data is a SucessNumBean carrying a success count.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class RecordSinglePagebean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public SucessNumBean data;
}
