/*
 * Serializable login request that carries phone number, password and app package name as strings.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserLoginParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 手机号
	 public String phone;
	 //* 密码
	 public String password;
	//包名
	public String packageName;
}
