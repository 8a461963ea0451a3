/*
 * Serializable holder of a device model string for a latest-firmware lookup.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserDeviceFirmwareUpgradeLastestParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 设备型号
	 public String model;
}
