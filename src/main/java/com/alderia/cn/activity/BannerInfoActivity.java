/*
 * Opens a banner's link in a JavaScript-enabled web view titled with the banner's name. The banner
 * arrives as a serializable extra; with no banner nothing beyond the layout is set up. With an
 * empty link the web view field stays null, which is why onPause and onKeyDown both check it. The
 * back key walks the web view's history before leaving the screen.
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
import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.tendcloud.tenddata.TCAgent;

public class BannerInfoActivity extends BaseActivity {

    private ProgressWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        // Null when the extra is absent or was stored under another key; all of the setup below is
        // skipped then, including the back button listener.
        BannerInfo.BannersBean bannersBean = (BannerInfo.BannersBean) intent.getSerializableExtra("hall_banner");

        if(bannersBean != null) {
            String url = bannersBean.getLink();
            // The web view is only looked up and configured when there is a URL, so a non-null
            // webView also means a page was loaded.
            if (!TextUtils.isEmpty(url)) {
                webView = (ProgressWebView) findViewById(R.id.webView);
                webView.setWebViewClient(new MyWebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }

            TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
            tv_title_bar.setVisibility(View.VISIBLE);
            tv_title_bar.setText(bannersBean.getName());

            LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
            ll_back.setVisibility(View.VISIBLE);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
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
        // The page is reloaded on every pause, including when the screen is being finished.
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
