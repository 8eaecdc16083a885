/*
 * Loads every requested link in the same WebView and reports the URL as handled.
 */
package com.alderia.cn.widget;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页面内的链接仍在当前 WebView 中打开
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
