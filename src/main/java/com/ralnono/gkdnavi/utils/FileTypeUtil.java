/*
 * Decides whether a path is a video or a picture from the text after its last dot, ignoring case.
 */
package com.ralnono.gkdnavi.utils;

import java.util.Locale;

/**
 * Kind of a media file by its extension: 1 video, 2 picture, 0 anything else.
 */
public class FileTypeUtil {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PICTURE = 2;

    public static int getFileType(String path) {
        // Lower-cases with an English locale so that case mapping does not depend on the phone's
        // language. A null path becomes "" and gives 0.
        String name = path == null ? "" : path.toLowerCase(Locale.ENGLISH);
        // Without a dot the whole name is compared, so "MP4" alone counts as video; "/a/B.JPG"
        // gives "jpg" and 2.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "mp4":
            case "mov":
            case "ts":
            case "avi":
            case "3gp":
                return TYPE_VIDEO;
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
                return TYPE_PICTURE;
            default:
                return 0;
        }
    }
}
