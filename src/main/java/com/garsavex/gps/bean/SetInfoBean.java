/*
 * Response wrapper whose data is an untyped map from keys to values, so callers cast each value
 * themselves.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.Map;

public class SetInfoBean extends BasePageBean {
    public Map<String, Object> data;

    /**
     * Prints the map together with the inherited ret and message.
     */
    @Override
    public String toString() {
        return "SetInfoBean{" +
                "data=" + data +
                ", ret=" + ret +
                ", message='" + message + '\'' +
                '}';
    }
}
