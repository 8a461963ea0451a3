/*
 * Parameter holder for a camera version request, keyed by factory model.
 */
package com.ralnono.gkd.bean.params;

public class GetCameraVersionParam {
    public String factory_model;
}
