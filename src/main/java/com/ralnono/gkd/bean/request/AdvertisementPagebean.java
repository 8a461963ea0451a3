/*
 * A BasePageBean reply whose data field Gson reads as a list of AdvertisementInfoBean.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.AdvertisementInfoBean;
import com.ralnono.gkd.bean.BasePageBean;

import java.util.List;

public class AdvertisementPagebean extends BasePageBean {
    public List<AdvertisementInfoBean> data;
}
