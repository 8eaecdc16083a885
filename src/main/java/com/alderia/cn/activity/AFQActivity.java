/*
 * Help page screen: it titles itself from a string resource, shows the back button, and loads one
 * fixed FAQ address into a ProgressWebView with JavaScript enabled; analytics page start and end
 * are reported on resume and pause.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tendcloud.tenddata.TCAgent;

public class AFQActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "常见问题及解答");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "常见问题及解答");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // The window is given a translucent pixel format before the page is loaded.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //标题栏
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.ahq));

        // Views are found by hand here rather than through ButterKnife; tapping the back area just
        // finishes this activity.
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFQActivity.this.finish();
            }
        });

        //内容
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.webView);
        // JavaScript is switched on and the custom client installed before loadUrl, so both
        // already apply to the first page load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("https://www.app-host.example/faq");
    }
}
