/*
 * Device info reply: name, id, software text and a list of cmd/status pairs, which the repository
 * turns into its status map.
 */
package com.ralnono.camera.allwinner.sdk.entity;

import java.util.List;

public class DeviceInfoBean {


    public static class InfoBean {
        public int cmd;
        public int status;

    }


    public String device_name;
    public int device_id;
    public String software;
    public List<InfoBean> info;

}
