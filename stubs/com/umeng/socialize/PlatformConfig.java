// Stand-in for the Umeng share SDK's platform keys (a sign-in service, not rebuilt): keeps the ids.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String> ids = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        // The secret is not kept, unlike the real config.
        ids.put("weixin", appId);
    }

    public static void setQQZone(String appId, String appKey) {
        ids.put("qq", appId);
    }
}
