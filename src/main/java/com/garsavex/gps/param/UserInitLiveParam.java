/*
 * Serializable pair of a device MAC and an on/off string for starting live view.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserInitLiveParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 设备mac
	 public String mac;
	//* 是否打开 true :打开
	 public String onOff;
}
