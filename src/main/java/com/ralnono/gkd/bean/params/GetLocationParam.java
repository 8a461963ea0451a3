/*
 * Parameter holder for a location request; ids is a single string.
 */
package com.ralnono.gkd.bean.params;

public class GetLocationParam {
    public String ids;
}
