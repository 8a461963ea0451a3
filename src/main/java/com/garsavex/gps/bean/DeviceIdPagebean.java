/*
 * Response wrapper whose data is a single DeviceIdBean rather than a list.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class DeviceIdPagebean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    public DeviceIdBean data;
}
