/*
 * Maps a response whose data carries one integer live status. Both levels have a readable toString
 * for logging.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class DeviceLiveStateBean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    public LiveState data;

    /**
     * Non-static inner class, so by Java rules each instance keeps a reference to an enclosing
     * DeviceLiveStateBean.
     */
    public class LiveState{
        public int status;

        @Override
        public String toString() {
            return "LiveState{" +
                    "status=" + status +
                    '}';
        }
    }

    /**
     * Adds ret and message inherited from BasePageBean, and prints data through LiveState's own
     * toString.
     */
    @Override
    public String toString() {
        return "DeviceLiveStateBean{" +
                "data=" + data +
                ", ret=" + ret +
                ", message='" + message + '\'' +
                '}';
    }
}
