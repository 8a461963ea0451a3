package com.garsavex.gps.bean;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String deviceid;// 设备id,
    public String address;// 名字,
    public String obd_url;// obd 程序更新路径,
    public String obd_md5;// obd 程序md5值,
    /**
     * Version and md5 are strings, so "1.10" sorts before "1.9" as text.
     */
    public String obd_version;// 对应obd 软件版本号,
    public int status;// 0无效，1有效
    public String factory_name; //厂家名称,
    public String type;// obd 型号,
    public int is_beta;// 是否开放beta 程序，其他：不开放

}
