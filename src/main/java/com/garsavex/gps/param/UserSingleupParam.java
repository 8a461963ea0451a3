/*
 * Serializable sign-up request carrying phone number, password, verification code and app package
 * name.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserSingleupParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 手机号
	 public String phone;
	 //* 密码
	 public String password;
	 //* 验证码
	 public String checkCode;
	//包名
	 public String packageName;
}
