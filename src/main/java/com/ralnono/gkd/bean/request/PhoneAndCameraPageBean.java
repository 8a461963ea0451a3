/*
 * A BasePageBean reply with no fields of its own, so only what BasePageBean declares is read.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.BasePageBean;

public class PhoneAndCameraPageBean extends BasePageBean {
}
