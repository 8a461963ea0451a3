/*
 * Response wrapper whose data is a single DeviceInfoBean.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class DeviceInfoPageBean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    public DeviceInfoBean data;
}
