/*
 * Serializable holder of one device MAC address for a live heartbeat.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserDeviceLiveHeartParam implements Serializable{
	private static final long serialVersionUID = 1L;
	 public String mac;
}
