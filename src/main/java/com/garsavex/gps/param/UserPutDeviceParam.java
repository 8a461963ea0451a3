/*
 * Serializable pair of a device MAC address and GPS information kept as a string.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserPutDeviceParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* mac地址
	 public String mac;
	 //* gps信息
	 public String gps;
}
