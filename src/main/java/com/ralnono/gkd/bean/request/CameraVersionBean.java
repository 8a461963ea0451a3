/*
 * A BasePageBean reply whose data field holds one CameraVersionData: the offer flag, the version
 * string, and the cam_url and cam_md5 strings that go with it.
 */
package com.ralnono.gkd.bean.request;

import com.ralnono.gkd.bean.BasePageBean;

public class CameraVersionBean extends BasePageBean {
    public CameraVersionData data;

    public static class CameraVersionData {
        /** 1 = an update is offered. */
        public int if_ota;
        /** ';'-separated, at least eight fields; field 7 is the version shown. */
        public String cam_version;
        public String cam_url;
        public String cam_md5;
    }
}
