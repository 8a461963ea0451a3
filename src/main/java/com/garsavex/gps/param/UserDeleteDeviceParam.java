/*
 * Serializable request naming a user id and the numeric id of the device to remove, plus the
 * package name.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserDeleteDeviceParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 用户id
	 public int uid;
	 //* 需要删除的设备编号
	 public int deviceId;
	//包名
	 public String packageName;
}
