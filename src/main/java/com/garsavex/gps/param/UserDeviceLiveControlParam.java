/*
 * Serializable live-control request: a device MAC plus live type, on/off and hvga values, all as
 * strings.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserDeviceLiveControlParam implements Serializable{
	private static final long serialVersionUID = 1L;
	 public String mac;
	 public String liveType;
	 public String onOff;
	 public String hvga;
}
