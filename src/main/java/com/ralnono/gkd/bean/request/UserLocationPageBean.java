/*
 * A BasePageBean reply whose data field Gson reads as a list of UserLocationBean.
 */
package com.ralnono.gkd.bean.request;

import com.garsavex.gps.bean.UserLocationBean;
import com.ralnono.gkd.bean.BasePageBean;

import java.util.List;

public class UserLocationPageBean extends BasePageBean {
    public List<UserLocationBean> data;
}
