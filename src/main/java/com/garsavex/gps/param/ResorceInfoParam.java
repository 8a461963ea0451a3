/*
 * Pairs a resource id with paging values: items per page and page number.
 */
package com.garsavex.gps.param;

public class ResorceInfoParam {


    public int resourceId;
    public int per_page;
    public int page;

}
