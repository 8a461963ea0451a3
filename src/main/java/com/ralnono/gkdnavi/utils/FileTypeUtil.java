package com.ralnono.gkdnavi.utils;

import java.util.Locale;

/**
 * Tells a file's kind by its name's extension.
 */
public class FileTypeUtil {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /** 1 video, 2 image, 0 anything else. */
    public static int getFileType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        switch (extension) {
            case "mp4":
            case "mov":
            case "avi":
            case "ts":
                return TYPE_VIDEO;
            case "jpg":
            case "jpeg":
            case "png":
                return TYPE_IMAGE;
            default:
                return 0;
        }
    }
}
