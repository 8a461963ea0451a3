/*
 * Response wrapper extending BasePageBean whose data field is a list of UserInfoBean records.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class UserSearchPagebean extends BasePageBean
{
    private static final long serialVersionUID = 5753106448162524236L;
    public List<UserInfoBean> data;
}
