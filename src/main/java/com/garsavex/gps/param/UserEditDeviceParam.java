/*
 * Serializable request to rename a device by its id, with the app package name.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserEditDeviceParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//设备ID
	public int deviceId;
	//设备名称
	public String deviceName;
	//包名
	public String packageName;

}
