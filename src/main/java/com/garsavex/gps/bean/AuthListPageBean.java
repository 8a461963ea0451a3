/*
 * Maps a response whose data is a list of devices. Each device has a name and a list of entries,
 * and each entry pairs an id, a phone number and an integer status.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class AuthListPageBean extends BasePageBean {

    public List<DataResult> data;

    public static class DataResult {

        public String deviceName;
        public List<ListResult> list;

        public static class ListResult {
            public int id;
            public String cellPhone;
            public int status;
        }

    }

}
