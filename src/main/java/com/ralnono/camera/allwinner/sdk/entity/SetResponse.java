/*
 * Reply to a setting change. Value starts at -1, so -1 is what a reply without a Value field reads
 * as.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class SetResponse {

    public int Cmd;
    public int Value = -1;
}
