/*
 * Holds the user's account level, a cloud storage address and an integer flag for whether
 * reporting is enabled.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class PhoneAndCameraInfoBean implements Serializable {
	private static final long serialVersionUID = 570826326056853445L;
	public String authority_level;// 当前用户账户等级
	public String oss_address; // oss云服务地址
	public int is_support_report; // 是否开通 OSS 上报功能，1：开通；其他：未开通
}
