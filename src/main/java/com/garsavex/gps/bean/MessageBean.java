package com.garsavex.gps.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;// id
	public String deviceid;// 设备id
	public String title;// 标题
	public String content;// 内容
	public String starttime;// 开始时间
	public String endtime;// 结束时间
	public String url; // 网页地址
	public int type; // 1:升级包 2：反馈 3:广告
	public String createtime;// 创建时间
	/**
	 * Stays 0 when a payload omits isread.
	 */
	public int isread = 0; // 是否已读
	public String errorcode;
}
