/*
 * Response wrapper whose data holds a single integer isValid value for a session check.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class CheckSessionBean extends BasePageBean {
	public Data data;
	public class Data{
		public int isValid;
	}
}
