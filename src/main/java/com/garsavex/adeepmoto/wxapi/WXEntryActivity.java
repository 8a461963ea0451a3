package com.garsavex.adeepmoto.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享和登录
 */
public class WXEntryActivity extends WXCallbackActivity {
}
