/*
 * Describes one user device: identifiers, SIM card fields, battery and signal, storage and SD card
 * usage, versions, online state, timestamps and a selection flag. Equality and hashing rest only
 * on mac and deviceName. Collections therefore treat two beans with the same pair of values as one
 * entry, whatever their other fields hold.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;
import java.util.Objects;

public class UserDeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int deviceId;
    public String mac;// 蓝牙码
    public String phone; //sim卡号
    public String battery;
    public String rssi; // 信号强度 取值：0.0~-1.0（无信号0.0）
    public String gps;
    public String storeSpace;
    public long bindDate;//绑定时间
    public long updateDate;//更新时间
    public int isOnline;
    /**
     * Starts false. It is not transient, so it is written out with the rest of the bean under Java
     * serialization.
     */
    public boolean isChecked = false;//是否被选中
    public String softwareVerson;
    public String deviceVersion;
    public String gpsModel;
    public String ptpUid;// 云端本身UID ptp
    public String settings;
    public byte liveType;
    public int photoNum;// 相片数量
    public String deviceName;
    /**
     * Boxed Integer, so an absent value stays null, which is distinct from 0. Unbox it only after
     * a null check.
     */
    public Integer sdCard; //1:没插卡，0:插卡
    public int sdPer;//sd 内存使用百分比（已使用空间/剩余空间）
    public String iccid;//sim卡的ICCID（需要年审SIM卡的修改三个字段）
    public String activatedTime;//激活开通时间
    public String stopTime;//停留终止时间
    /**
     * Starts as an empty string rather than null, so calling equals or length on a fresh bean does
     * not throw.
     */
    public String cardStatus = "";//SIM卡终端状态 ("ENABLE", 启用 “DISABLE”, 停用 "TEST",测试 "SILENT",保留 "STOCK",库存必填
    public int isCertification = 0;//是否实名认证
    public int isLegal;//是否违规，车辆是否违规 1-违规； null-无

    /**
     * Some labels differ from the field names: bindDate prints as createDate, softwareVerson as
     * softVersion and gpsModel as deviceModel. The fields settings, cardStatus and isCertification
     * are left out.
     */
    @Override
    public String toString() {
        return "UserDeviceBean{" +
                "deviceId=" + deviceId +
                ", mac='" + mac + '\'' +
                ", phone='" + phone + '\'' +
                ", battery='" + battery + '\'' +
                ", rssi='" + rssi + '\'' +
                ", gps='" + gps + '\'' +
                ", storeSpace='" + storeSpace + '\'' +
                ", createDate='" + bindDate + '\'' +
                ", ptpUid='" + ptpUid + '\'' +
                ", isOnline=" + isOnline +
                ", isChecked=" + isChecked +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", softVersion='" + softwareVerson + '\'' +
                ", deviceModel='" + gpsModel + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", photoNum=" + photoNum +
                ", liveType=" + liveType +
                ", deviceName='" + deviceName + '\'' +
                ", sdCard=" + sdCard +
                ", sdPer=" + sdPer +
                ", iccid='" + iccid + '\'' +
                ", activatedTime='" + activatedTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", isLegal=" + isLegal +
                '}';
    }

    /**
     * deviceId is not compared, so the same mac and deviceName under two different ids are equal.
     * Objects.equals also treats two null macs as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserDeviceBean that = (UserDeviceBean) o;
        return Objects.equals(mac, that.mac) &&
                Objects.equals(deviceName, that.deviceName);
    }

    /**
     * Must use exactly the fields equals uses. For example, two beans with a null mac and the same
     * deviceName hash alike and also compare equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mac, deviceName);
    }
}
