/*
 * Serializable request fields that pair an access token and device id with tire pressure text and
 * a remark.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class RecordTireParam implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String access_token;
	public String deviceid;
	public String tire_pressure;
	public String remark;
}
