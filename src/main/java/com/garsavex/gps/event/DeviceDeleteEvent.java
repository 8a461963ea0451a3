/*
 * Holds the mac string of one device in a single public field, with no behavior.
 */
package com.garsavex.gps.event;

public class DeviceDeleteEvent {
    public String mac;
}
