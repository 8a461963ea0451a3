/*
 * Response wrapper whose data is a list of UserGeofenceBean entries.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class UserGeofenceList extends BasePageBean {

    public List<UserGeofenceBean> data;

}
