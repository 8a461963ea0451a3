/*
 * A BasePageBean reply whose data is a list of TireBean rows, each with an int id and the
 * deviceid, tire_pressure and remark strings.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.BasePageBean;

import java.util.List;

public class TireIdPageBean extends BasePageBean {
    public List<TireBean> data;

    public static class TireBean {
        public int id;
        public String deviceid;
        public String tire_pressure;
        public String remark;
    }
}
