/*
 * Holds a single IMEI string in an upper-case field named IMEI.
 */
package com.garsavex.gps.bean;

public class ScanImeiBean {

    public String IMEI;
}
