/*
 * A WebView that takes its page and browser-chrome callbacks from the caller through init. Its
 * only constructor is the one used when it is inflated from a layout.
 */
package com.ralnono.gkdnavi;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示网页的WebView，页面回调交给调用方的client
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets only the two clients; callers call it before loadUrl.
     */
    public void init(WebViewClient client, WebChromeClient chromeClient) {
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }
}
