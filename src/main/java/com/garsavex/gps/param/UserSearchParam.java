/*
 * Serializable holder of the single search condition string.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UserSearchParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 查询条件
	public String key;
}
