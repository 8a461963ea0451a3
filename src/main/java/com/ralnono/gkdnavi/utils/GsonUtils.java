/*
 * Parses JSON into the given class through one Gson instance shared by all calls.
 */
package com.ralnono.gkdnavi.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
