package com.garsavex.gps.util;

import java.text.DecimalFormat;

public class Strings {
    /** e.g. 1536 gives "1.5 KB", 1288490188800 gives "1,200 GB" (never above GB for sizes under 1 TB). */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
