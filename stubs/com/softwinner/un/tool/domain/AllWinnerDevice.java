// Stand-in for the AllWinner V3 camera SDK (com.softwinner.un.tool): the connected device, its session
// id, where its files are served, its SD capacity and its settings as the SDK reads them on connect.
package com.softwinner.un.tool.domain;

public class AllWinnerDevice {
    private final int sid;
    private final String uid;
    private final String baseUrl;
    private long remain, total;
    private int record_switch, take_photo, capture_notion, capture_auto, capture_time;
    private int record_quality, record_duration, record_delay_tm, slow_record_video_size, photo_quality;
    private int exposure, white_balance, led_freq, screen_sleep, record_sound, watermark;
    private String firmware_version;

    public AllWinnerDevice(int sid, String uid, String baseUrl) {
        this.sid = sid;
        this.uid = uid;
        this.baseUrl = baseUrl;
    }

    public int getSid() { return sid; }
    public String getUid() { return uid; }
    /** http://host:port of the device's file server. */
    public String getBaseUrl() { return baseUrl; }
    public long getRemain() { return remain; }
    public void setRemain(long remain) { this.remain = remain; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public int getRecord_switch() { return record_switch; }
    public void setRecord_switch(int v) { record_switch = v; }
    public int getTake_photo() { return take_photo; }
    public void setTake_photo(int v) { take_photo = v; }
    public int getCapture_notion() { return capture_notion; }
    public void setCapture_notion(int v) { capture_notion = v; }
    public void setCapture_auto(int v) { capture_auto = v; }
    public int getCapture_time() { return capture_time; }
    public void setCapture_time(int v) { capture_time = v; }
    public int getRecord_quality() { return record_quality; }
    public void setRecord_quality(int v) { record_quality = v; }
    public int getRecord_duration() { return record_duration; }
    public void setRecord_duration(int v) { record_duration = v; }
    public int getRecord_delay_tm() { return record_delay_tm; }
    public void setRecord_delay_tm(int v) { record_delay_tm = v; }
    public int getSlow_record_video_size() { return slow_record_video_size; }
    public void setSlow_record_video_size(int v) { slow_record_video_size = v; }
    public int getPhoto_quality() { return photo_quality; }
    public void setPhoto_quality(int v) { photo_quality = v; }
    public int getExposure() { return exposure; }
    public void setExposure(int v) { exposure = v; }
    public int getWhite_balance() { return white_balance; }
    public void setWhite_balance(int v) { white_balance = v; }
    public int getLed_freq() { return led_freq; }
    public void setLed_freq(int v) { led_freq = v; }
    public int getScreen_sleep() { return screen_sleep; }
    public void setScreen_sleep(int v) { screen_sleep = v; }
    public int getRecord_sound() { return record_sound; }
    public void setRecord_sound(int v) { record_sound = v; }
    public int getWatermark() { return watermark; }
    public void setWatermark(int v) { watermark = v; }
    public String getFirmware_version() { return firmware_version; }
    public void setFirmware_version(String v) { firmware_version = v; }
}
