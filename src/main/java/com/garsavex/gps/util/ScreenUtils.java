/*
 * Converts dp to whole pixels using the display density; 16 dp at density 2.75 is 44 px.
 */
package com.garsavex.gps.util;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
