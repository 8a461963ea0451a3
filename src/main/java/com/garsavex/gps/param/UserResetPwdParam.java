/*
 * Serializable password reset request holding phone number, new password, verification code and
 * package name, with a fixed serialVersionUID.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserResetPwdParam implements Serializable{
    private static final long serialVersionUID = 2597369217285847866L;
    //* 手机号
	 public String phone;
	 //* 新密码
	 public String password;
	 //* 验证码
	 public String checkCode;
	//包名
	public String packageName;
}
