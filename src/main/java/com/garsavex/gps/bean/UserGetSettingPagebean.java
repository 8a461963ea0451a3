/*
 * Response wrapper that adds a single UserGetSettingBean as data on top of BasePageBean.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UserGetSettingPagebean extends BasePageBean {
    private static final long serialVersionUID = 1L;

    public UserGetSettingBean data;


}
