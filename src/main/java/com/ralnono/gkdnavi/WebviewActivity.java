/*
 * Opens the page whose address comes in the "url" extra, with the "title" extra as the screen
 * title, in an X5WebView. The activity calls init itself right after setting the layout.
 */
package com.ralnono.gkdnavi;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * 显示一个网页（extra "title" 标题，"url" 地址）
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        init();
    }

    @Override
    protected void init() {
        super.init();
        setTitle(getIntent().getStringExtra("title"));
        X5WebView webView = findViewById(R.id.webview);
        // Plain clients make links load inside the view rather than in another app.
        webView.init(new WebViewClient(), new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
