/*
 * Serializable holder of the email address a code is sent to.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserSendCodeParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 邮件地址
	 public String email;
}
