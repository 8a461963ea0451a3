/*
 * Serializable holder of the MAC address whose settings are queried.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserGetSettingParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 查询的目标Mac地址
	 public String mac;
}
