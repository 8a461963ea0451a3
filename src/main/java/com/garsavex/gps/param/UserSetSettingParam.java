package com.garsavex.gps.param;

import java.io.Serializable;

/**
 * set_content uses the key:value; layout that SettingParam.str2map reads, e.g. "sleepMode:1;".
 */
public class UserSetSettingParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 查询的目标Mac地址
	public String mac;
	//* 格式为 字段名: 值；字段名: 值；...
	//* 字段有：
	//* sleepMode 休眠模式
	public String set_content;
}
