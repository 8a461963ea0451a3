/*
 * A logo reply whose data field holds a DeviceIdBean.
 */
package com.ralnono.gkd.bean;

import com.garsavex.gps.bean.DeviceIdBean;

public class LogoBean extends BasePageBean {
    public DeviceIdBean data;
}
