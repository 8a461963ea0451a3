/*
 * Registers share-platform credentials from the constants classes into the share library's global
 * PlatformConfig, so UMinit has to run before those platforms are used.
 */
package com.example.ipcamera.utils;

import android.content.Context;

import com.ralnono.gkd.contacts.Constants_qq;
import com.ralnono.gkd.contacts.Constants_wx;
import com.umeng.socialize.PlatformConfig;

/**
 * Umeng share set-up: the third-party platforms the sign-in screen offers.
 */
public class UmInitConfig {
    public void UMinit(Context context) {
        PlatformConfig.setWeixin(Constants_wx.WX_APP_ID, Constants_wx.WX_APP_SECRET);
        PlatformConfig.setQQZone(Constants_qq.QQ_APP_ID, "");
    }
}
