/*
 * A mutable, serializable record of one camera file: most fields are public and written directly,
 * while the thumbnail URL, download path and small preview path are private, start as null and
 * change only through their setters.
 */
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
    /** Size given to a file whose real size is not asked for. */
    public static final long LargeSize = Long.MAX_VALUE;
    public boolean isPicture;
    /** "yyyy-MM-dd HH:mm:ss" or "yyyy/MM/dd HH:mm:ss". */
    public String time;
    /** 33: protected on the camera, not deleted. */
    public int attr;
    private String smallpath;
    private String downloadPath;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getFpath() {
        return fpath;
    }

    public long getSize() {
        return size;
    }

    /**
     * Null until setDownloadPath has been called; nothing here derives it from fpath or baseUrl.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Null until setThumbnailUrl has been called; it is stored as given, apart from smallpath, and
     * is not built from baseUrl here.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** The file's small preview, a path relative to baseUrl. */
    public String getSmallpath() {
        return smallpath;
    }

    public void setSmallpath(String smallpath) {
        this.smallpath = smallpath;
    }
}
