/*
 * Response wrapper whose data is a single PhoneAndCameraInfoBean.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class PhoneAndCameraPageBean extends BasePageBean {
    public PhoneAndCameraInfoBean data;
}
