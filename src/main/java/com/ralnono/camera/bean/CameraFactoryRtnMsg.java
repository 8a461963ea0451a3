/*
 * Carries one search result code, which callers read through the public ret field.
 */
package com.ralnono.camera.bean;

/**
 * Result of a camera search: 0 no camera, -1 not authorized, otherwise the kind of camera found.
 */
public class CameraFactoryRtnMsg {
    public int ret;

    public CameraFactoryRtnMsg(int ret) {
        this.ret = ret;
    }
}
