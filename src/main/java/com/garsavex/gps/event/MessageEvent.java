/*
 * Holds one public int, index, which starts at 2 unless a caller reassigns it.
 */
package com.garsavex.gps.event;

public class MessageEvent {
    public int index = 2;
}
