/*
 * A BasePageBean reply whose data field Gson reads as a list of UserInfoBean.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.BasePageBean;

import java.util.List;

public class UserSearchPagebean extends BasePageBean {
    public List<UserInfoBean> data;
}
