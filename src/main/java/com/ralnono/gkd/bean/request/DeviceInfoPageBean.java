/*
 * A BasePageBean reply whose data field Gson reads as one DeviceInfoBean.
 */
package com.ralnono.gkd.bean.request;

import com.garsavex.gps.bean.DeviceInfoBean;
import com.ralnono.gkd.bean.BasePageBean;

public class DeviceInfoPageBean extends BasePageBean {
    public DeviceInfoBean data;
}
