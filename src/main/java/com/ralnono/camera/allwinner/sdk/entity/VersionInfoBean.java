/*
 * Holds a single Version string.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class VersionInfoBean {
    public String Version;
}
