/*
 * Response wrapper whose data reports a device mac and a boxed upgrade status code, which is null
 * when absent.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UserDeviceUpgradeState extends BasePageBean {
	public UpgradeState data;
	public class UpgradeState{
		public String mac;
		public Integer status;//(1,开始升级。3成功升级100%，4升级失败，7蓝牙连接错误，9sim卡错误
	}
}
