/*
 * Serializable pair of an access token and an upgrade list, both kept as strings.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserDeviceFirmwareUpgradeParam implements Serializable{
	private static final long serialVersionUID = 1L;
	 public String access_token;
	 public String upgradeList;
}
