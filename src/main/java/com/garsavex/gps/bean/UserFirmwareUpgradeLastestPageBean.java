/*
 * Holds one firmware entry's model, software version and file path. Despite its name, it does not
 * extend BasePageBean.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class UserFirmwareUpgradeLastestPageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String model;
	public String softVersion;
	public String filePath;
}
