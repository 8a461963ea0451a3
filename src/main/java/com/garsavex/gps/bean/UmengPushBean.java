/*
 * Maps a push message payload. It has a display type, a message id, a random_min value and two
 * nested objects, body and extra.
 */
package com.garsavex.gps.bean;

public class UmengPushBean {

    public BodyBean body;
    public ExtraBean extra;
    public String display_type;
    public String msg_id;
    public int random_min;


    public static class BodyBean {

        public String type;
        public String deviceName;
        public String eventTime;
        public String eventType;
        public String geofenceName;

    }

    /**
     * Declares the same five string fields as BodyBean, so the same event details can be read from
     * either part of the payload.
     */
    public static class ExtraBean {

        public String type;
        public String deviceName;
        public String eventTime;
        public String eventType;
        public String geofenceName;

    }

}
