/*
 * Displays the app's user agreement as a web page inside a ProgressWebView. onCreate sets a
 * translucent window format and titles the bar with the app name followed by "用户协议". It wires the
 * back row to finish, enables JavaScript and loads the agreement address, setting a
 * MyWebViewClient after loadUrl is called. TCAgent receives page start and end events under the
 * same label in onResume and onPause.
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
import com.tendcloud.tenddata.TCAgent;

/**
 * 用户协议界面
 */
public class UserAgreementActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "用户协议");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "用户协议");
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getString(R.string.app_name)+"用户协议");
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ProgressWebView webView= (ProgressWebView) findViewById(R.id.webView);
        // The SuppressLint annotation on onCreate silences the lint warning this call raises.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.appserver.example/service");
        webView.setWebViewClient(new MyWebViewClient());

    }
}
