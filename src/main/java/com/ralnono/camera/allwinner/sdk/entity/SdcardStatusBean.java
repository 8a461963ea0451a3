/*
 * Storage card status reply: disk counts, id, type and status as ints, with capacity and free
 * space as longs.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class SdcardStatusBean {

    public int disk_num;
    public int disk_id;
    public int disk_type;
    public int disk_status;
    public long capacity;
    public long free_space;

}
