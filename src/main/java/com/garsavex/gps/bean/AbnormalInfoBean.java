/*
 * Holds one abnormal event recorded for a device: when it happened, a numeric event kind and the
 * recognised alarm text.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class AbnormalInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String deviceid;// 设备id
    public String happen_time;//发生时间
    public int abnormal_id;// 自定义异常 1连续10ms速度为0；2，怠速超过15分钟；3断电记录；4紧急停车；5电源接入
    public String detail;// 识别报警信息
}
