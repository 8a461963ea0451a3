package com.example.ipcamera.domain;

import java.io.Serializable;

/**
 * One file on a camera: its device path, where to fetch it and its thumbnail, kind and time.
 */
public class FileDomain implements Serializable {
    public String name;
    public String fpath;
    public String baseUrl;
    public long size;
    public long timeCode;
    public int type;
    public boolean isPicture;
    private String downloadPath;
    private String thumbnailUrl;

    public String getFpath() {
        return fpath;
    }

    public long getSize() {
        return size;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
