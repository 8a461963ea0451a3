/*
 * Maps a response whose data carries an isUpgrade value held as a string. Both levels have
 * toString methods for logging.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UpdateInfoBean extends BasePageBean {
	public UpdateInfo data;

    public class UpdateInfo{
        public String isUpgrade;

        @Override
        public String toString() {
            return "UpdateInfo{" +
                    "isUpgrade='" + isUpgrade + '\'' +
                    '}';
        }
    }

    /**
     * Adds the inherited ret and message. data prints through UpdateInfo.toString, or as null when
     * it is absent.
     */
    @Override
    public String toString() {
        return "UpdateInfoBean{" +
                "data=" + data +
                ", ret=" + ret +
                ", message='" + message + '\'' +
                '}';
    }
}
