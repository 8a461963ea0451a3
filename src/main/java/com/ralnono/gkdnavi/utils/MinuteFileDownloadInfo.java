/*
 * The download state of one grid row, kept by MinuteFileDownloadManager and passed to its
 * observers on every change.
 */
package com.ralnono.gkdnavi.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Download state of one grid row. key is the row's hashCode. state: 0 none, 1 waiting,
 * 2 downloading, 3 paused, 4 done, 5 failed, 6 transcoding, 7 transcoded.
 */
public class MinuteFileDownloadInfo {
    public int key;
    public int state;
    /**
     * Percent from 0 to 100 of the file being fetched now, not of the whole row; it starts again
     * from 0 with each file.
     */
    public int progress;
    /** Bytes done and bytes in all, over the row's files. */
    public long downloadSize;
    public long allSize;
    public List<DownLoadInfo> downloadedInfos = new ArrayList<>();
    public List<DownLoadInfo> waitDownloadInfos = new ArrayList<>();
    public List<DownLoadInfo> allDownloadInfos = new ArrayList<>();
    /** The queued task, so a waiting download can be taken back. */
    public Runnable task;
}
