/*
 * Shows a web page whose URL comes from the "url" string extra, under a fixed title. Unlike the
 * banner screen, the title and back button are set up whether or not a URL is present. Without a
 * URL the web view is never configured and webView stays null, so onPause and onKeyDown guard on
 * it. It reports the same analytics page label as the banner screen.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.tendcloud.tenddata.TCAgent;

public class BannerInfoActivity_Push extends BaseActivity {
    private ProgressWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
            // An empty or absent extra leaves the page blank, but the title bar and back button
            // below still work.
            if (!TextUtils.isEmpty(url)) {
                webView = (ProgressWebView) findViewById(R.id.webView);
                webView.setWebViewClient(new MyWebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }

            TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
            tv_title_bar.setVisibility(View.VISIBLE);
            tv_title_bar.setText("公告详情");

            LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
            ll_back.setVisibility(View.VISIBLE);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "广告详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "广告详情");
        // Reloads the current page on every pause whenever a URL was loaded.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击键盘上，“返回按钮”的 事件处理
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack(); // 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
