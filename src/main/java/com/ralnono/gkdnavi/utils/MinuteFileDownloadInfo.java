package com.ralnono.gkdnavi.utils;

/**
 * Download state of one grid row. key is the row's hashCode. state: 0 none, 1 waiting,
 * 2 downloading, 3 paused, 4 done, 5 failed, 6 transcoding, 7 transcoded.
 */
public class MinuteFileDownloadInfo {
    public int key;
    public int state;
    public int progress;
}
