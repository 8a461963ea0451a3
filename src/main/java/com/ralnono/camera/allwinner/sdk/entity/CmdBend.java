/*
 * Holds three string fields, Status, Cmd and String, with no behaviour.
 */
package com.ralnono.camera.allwinner.sdk.entity;

public class CmdBend {
    public String Status;
    public String Cmd;
    public String String;
}
