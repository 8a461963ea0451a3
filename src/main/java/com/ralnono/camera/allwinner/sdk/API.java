/*
 * Holds the device's address, and every URL built from it, as mutable statics. init rebuilds all
 * five URLs from a new IP, so any code that copies a URL before init keeps the old address. A null
 * or empty ip leaves every field unchanged.
 */
package com.ralnono.camera.allwinner.sdk;

import android.text.TextUtils;

public class API {

    public static String IP = "192.168.10.1";

    public static final int SOCKET_PORT = 9999;//长连接端口

    public static final int HTTP_PORT = 8082;//短连接端口

    public static String SET_BASE_URL = "http://192.168.10.1:8082/api/setdeviceinfo/?custom=1&cmd=";

    public static String GET_BASE_URL = "http://192.168.10.1:8082/api/getdeviceinfo/?custom=1&cmd=";

    public static String FRONT_RTSP = "rtsp://192.168.10.1:8554/ch01";

    public static String BACK_RTSP = "rtsp://192.168.10.1:8554/ch13";

    //数据库路径
    public static String FILE_DB = "http://192.168.10.1:8082/tmp/sqlite/sunxi.db";

    public static final int IOTYPE_CDR_GET_NEW_VERSION = 8567;//获取最新版本号

    public static void init(String ip){

        if (TextUtils.isEmpty(ip))
            return;

        IP = ip;

        SET_BASE_URL = "http://"+IP+":"+HTTP_PORT+"/api/setdeviceinfo/?custom=1&cmd=";

        GET_BASE_URL = "http://"+IP+":"+HTTP_PORT+"/api/getdeviceinfo/?custom=1&cmd=";

        // The RTSP URLs use port 8554 written inline rather than HTTP_PORT, so changing HTTP_PORT
        // does not move them.
        FRONT_RTSP = "rtsp://"+IP+":8554/ch01";

        BACK_RTSP = "rtsp://"+IP+":8554/ch13";

        FILE_DB = "http://"+IP+":"+HTTP_PORT+"/tmp/sqlite/sunxi.db";
    }
}
