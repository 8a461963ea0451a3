/*
 * Holds one int, RecodStatus, using the name as it stands.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class RecordStatusBean {
    public int RecodStatus;
}
