/*
 * Serializable feedback form holding contact email, title, body text and phone number, all as
 * strings.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserFeedBackParam implements Serializable {
	private static final long serialVersionUID = 1L;
	//* 反馈邮箱
	public String email;
	//* 反馈标题
	public String theme;
	//* 反馈内容
	public String content;
	//* 手机号
	public String phoneNumber;
}
