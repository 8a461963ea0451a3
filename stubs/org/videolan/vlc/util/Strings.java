// Stand-in for the VLC-for-Android string helpers: only readableFileSize, which the file grids call.
package org.videolan.vlc.util;

import java.util.Locale;

public class Strings {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** 1536 gives "1.5 KB"; sizes below 1 KB stay in bytes. */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), UNITS.length - 1);
        return String.format(Locale.US, "%.1f %s", size / Math.pow(1024, unit), UNITS[unit]);
    }
}
