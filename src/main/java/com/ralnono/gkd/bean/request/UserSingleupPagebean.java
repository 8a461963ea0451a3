/*
 * A BasePageBean reply whose data field Gson reads as one UserInfoBean.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.BasePageBean;

public class UserSingleupPagebean extends BasePageBean {
    public UserInfoBean data;
}
