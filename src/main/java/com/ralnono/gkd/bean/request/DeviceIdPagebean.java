/*
 * A BasePageBean reply whose data field Gson reads as one DeviceIdBean.
 */
package com.ralnono.gkd.bean.request;

import com.garsavex.gps.bean.DeviceIdBean;
import com.ralnono.gkd.bean.BasePageBean;

public class DeviceIdPagebean extends BasePageBean {
    public DeviceIdBean data;
}
