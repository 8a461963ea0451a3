/*
 * Response wrapper extending BasePageBean whose data field is one UserInfoBean.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UserSingleupPagebean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    public UserInfoBean data;
}
