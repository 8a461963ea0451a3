/*
 * Serializable holder of one ICCID string sent for verification.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserCheckIccidParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 上传验证iccid
	 public String iccid;
}
