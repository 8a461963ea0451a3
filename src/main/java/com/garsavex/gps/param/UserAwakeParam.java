/*
 * Serializable holder of the MAC address of the device to wake.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserAwakeParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 唤醒的目标Mac地址
	 public String mac;
}
