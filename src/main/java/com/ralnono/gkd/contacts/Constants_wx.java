/*
 * Holds WX_APP_ID and WX_APP_SECRET as compile-time constants, inlined at use sites, so callers
 * need recompiling after a change.
 */
package com.ralnono.gkd.contacts;

public final class Constants_wx {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}
