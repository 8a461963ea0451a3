/*
 * Maps a response whose data object carries a total count and a list of CollisionLogBean entries,
 * so the list sits at data.data.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.util.List;

public class CollisionLogListPageBean extends BasePageBean {

    public CollisionLogData data;

    public class CollisionLogData{
        public int total;
        public List<CollisionLogBean> data;
    }
}
