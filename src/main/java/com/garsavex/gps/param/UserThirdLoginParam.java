/*
 * Serializable third-party login request with a nickname and the third-party user id.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserThirdLoginParam implements Serializable {
	private static final long serialVersionUID = 1L;

	//* 昵称
	 public String nickName;

	public String thirdUID;

}
