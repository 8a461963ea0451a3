/*
 * Holds one int, RecodTime, which starts at 0.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class RecordTimeBean {
    public int RecodTime = 0;
}
