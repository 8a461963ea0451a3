/*
 * Formats elapsed milliseconds as minutes and seconds.
 */
package com.garsavex.gps.util;

import java.util.Locale;

public class ProgressTextUtils {
    /** Milliseconds as mm:ss. */
    public static String getProgressText(long time) {
        long seconds = time / 1000;
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s, which gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
