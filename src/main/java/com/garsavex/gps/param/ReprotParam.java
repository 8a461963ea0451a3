/*
 * Carries a resource id together with a report reason code string.
 */
package com.garsavex.gps.param;

public class ReprotParam {

    public int resourceId;
    public String reportWhyCode;
}
