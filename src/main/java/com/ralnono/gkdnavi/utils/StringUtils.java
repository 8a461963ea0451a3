/*
 * Checks e-mail addresses against one precompiled pattern.
 */
package com.ralnono.gkdnavi.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** True for an address of the form name@domain.tld. */
    public static boolean checkEmail(String email) {
        // Null gives false instead of throwing; matches() needs the whole string to fit, so "a@b"
        // fails because it has no dot part.
        return email != null && EMAIL.matcher(email).matches();
    }
}
