/*
 * Shows the user agreement page in a web view, choosing a language-specific HTML file from the
 * current locale. init attaches the page and chrome clients, then builds the URL from BASE_URL and
 * a file name and loads it. The page client opens the base class's cancelable dialog when each
 * page starts and hides it when the page finishes; it also keeps navigation inside the view for
 * http and https links only. The chrome client only logs the page title and loading progress.
 */
package com.ralnono.gkdnavi;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.LogUtils;

import java.util.Locale;

public class UserAgreementActivity extends BaseActivity {
    private X5WebView mX5WebView;
    /**
     * Every agreement URL is this prefix plus a file name such as useragreement-JP.html.
     */
    private String BASE_URL="http://app.example/protocol/app/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        init();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.user_agreement);
    }

    @Override
    protected void init() {
        super.init();
        mX5WebView = findViewById(R.id.webview);
        mX5WebView.init(client, chromeClient);

        Locale locale = LanguageUtil.getCurrentLocale();
        String url;
        //当前语言是繁体
        if (locale.toString().contains(Locale.TAIWAN.toString())||locale.getDisplayName().contains("繁體")) {
            url=BASE_URL+"useragreement-zh-TW.html";
        //当前语言是简体或者中国
        } else if (locale.toString().contains(Locale.SIMPLIFIED_CHINESE.toString())||locale.toString().contains(Locale.CHINESE.toString())) {
            url=BASE_URL+"useragreement-zh-CN.html";
        }else if(locale.toString().contains(Locale.GERMAN.toString())){
            //当前语言是德语
            url=BASE_URL+"useragreement-DE.html";
        }else if(locale.toString().contains(Locale.JAPANESE.toString())){
            //当前语言是日本语
            url=BASE_URL+"useragreement-JP.html";
        }else if (locale.toString().contains(Locale.FRANCE.toString())||locale.toString().contains(Locale.FRENCH.toString())){
           //当前语言是法语
            url=BASE_URL+"useragreement-FR.html";
        }else if (locale.toString().contains(Locale.ITALY.toString())){
            //意大利语
            url=BASE_URL+"useragreement-IT.html";
        }else if (locale.getLanguage().equals("es")){
            //西班牙语
            url=BASE_URL+"useragreement-ES.html";
        } else{
            // Any locale that matches no branch above falls back to the default agreement file.
            url=BASE_URL+"useragreement.html";
        }
        mX5WebView.loadUrl(url);
        //webview背景透明的设置
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mX5WebView.setOverScrollMode(WebView.OVER_SCROLL_ALWAYS);
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //取出URL的协议部分，只在WebView内加载http和https
            String parseScheme = url.substring(0, url.indexOf(":"));
           switch (parseScheme){
               case "http":
               case "https": {
                   view.loadUrl(url);
                   break;
               }
           }
            // Returning true stops the view from navigating by itself, so only the explicit load
            // above opens a page; other schemes, e.g. "tel", are dropped.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("页面开始加载");
            // Paired with hidepDialog in onPageFinished; each page start shows the dialog again.
            showCancelablepDialog(getString(R.string.navi_plslater));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("页面加载完成");
            hidepDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i("获取网页标题="+title);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.i("加载进度回调="+newProgress);
        }
    };

}
