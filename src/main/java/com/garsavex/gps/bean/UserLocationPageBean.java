/*
 * Response wrapper extending BasePageBean whose data field is a list of UserLocationBean entries.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class UserLocationPageBean extends BasePageBean {
    private static final long serialVersionUID = 1L;

    public List<UserLocationBean> data;
}
