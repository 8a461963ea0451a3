/*
 * Serializable request that links a user id to a device MAC address, plus the app package name.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserAddDeviceParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 用户id
	 public int uid;
	 //* mac地址
	 public String mac;

	public String packageName;// 包名


}
