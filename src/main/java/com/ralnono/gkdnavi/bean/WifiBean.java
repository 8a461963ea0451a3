/*
 * Holds one network's SSID as reported, quotes and all.
 */
package com.ralnono.gkdnavi.bean;

/**
 * A Wi-Fi network as the system reports it; SSID may carry quotes.
 */
public class WifiBean {
    public String SSID;
}
