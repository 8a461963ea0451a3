/*
 * Holds one int status, AHDStatus, which starts at 0.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class AhdStatusBean {
    public int AHDStatus = 0;
}
