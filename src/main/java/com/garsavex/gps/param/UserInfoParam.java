/*
 * Serializable holder of the id of the user whose profile is requested.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserInfoParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 需要查看的用户ID
	 public int id;
}
