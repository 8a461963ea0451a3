/*
 * One file to download: its name, source URL, save path, size in bytes and an int state.
 */
package com.ralnono.gkdnavi.utils;

/**
 * One file of a download: where it comes from, where it goes and its size in bytes.
 */
public class DownLoadInfo {
    public String fileName;
    public String downloadUrl;
    public String savePath;
    public long size;
    public int state;
}
