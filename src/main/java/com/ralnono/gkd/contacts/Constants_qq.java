/*
 * Holds QQ_APP_ID as a compile-time constant, so it is inlined into every class that reads it.
 */
package com.ralnono.gkd.contacts;

public final class Constants_qq {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
