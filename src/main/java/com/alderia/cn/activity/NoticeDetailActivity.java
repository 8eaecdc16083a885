/*
 * Shows one notice. onCreate reads a numeric ID from the launching intent, and loadNotice fetches
 * the announcement JSON with the stored token as Authorization. The callback parses the JSON,
 * configures the web view, sets the title bar and hands the body to loadBody, which wraps the HTML
 * fragment in a full page. The title bar shows a fixed label until a response parses and supplies
 * the notice title. Back presses step through the web view's history before closing the screen.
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

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Announce;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class NoticeDetailActivity extends BaseActivity {

    private ProgressWebView webView;
    private TextView titleView;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "消息详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "消息详情");
        webView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        titleView = (TextView) findViewById(R.id.tv_title_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("消息详情");
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = (ProgressWebView) findViewById(R.id.noticeWebView);
        Intent intent = getIntent();
        // The int extra takes priority: a non-zero "hall_notice" is used as is, otherwise the
        // string "id" extra is parsed. With neither extra, nothing is fetched and the page stays
        // empty.
        int mid = intent.getIntExtra("hall_notice", 0);
        String notificationId = intent.getStringExtra("id");
        if (mid != 0) {
            loadNotice(mid);
        } else if (!TextUtils.isEmpty(notificationId)) {
            // The string extra must hold a decimal integer, since parseInt throws
            // NumberFormatException otherwise.
            loadNotice(Integer.parseInt(notificationId));
        }
    }

    private void loadNotice(int mid) {
        String token = UserPrefs2.getToken();
        // For example, an ID of 42 requests .../notices/42/announce.json.
        String url = "https://api.example/api/v4/notices/" + mid + "/announce.json";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    @SuppressLint("SetJavaScriptEnabled")
                    public void onResponse(Object response, int id) {
                        // The response is cast to String and routed through handleResponse, so
                        // both entry points share one parsing path.
                        String content = (String) response;
                        handleResponse(content, id);
                    }

                    @Override
                    @SuppressLint("SetJavaScriptEnabled")
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        Announce announce = null;
                        // A parse failure is only logged; announce stays null and the view is left
                        // untouched.
                        try {
                            announce = JSON.parseObject(response, Announce.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (announce != null) {
                            Announce.AnnounceBean announceBean = announce.getAnnounce();

                            if (announceBean != null) {
                                String body = announceBean.getBody();
                                String title = announceBean.getTitle();
                                WebSettings webSettings = webView.getSettings();
                                // The settings and web view client are applied on every successful
                                // response, before the body is loaded, so they are in effect for
                                // the first render.
                                webView.setInitialScale(5);
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
                                webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                                webView.setWebViewClient(new MyWebViewClient());
                                titleView.setText(title);
                                loadBody(body);
                            }
                        }
                    }
                });
    }

    private void loadBody(String body) {
        // Null, empty and whitespace-only bodies are skipped. For example, "  " fails the trim
        // check, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(body) && !"".equals(body.trim())) {
            String text = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "\t<meta charset=\"UTF-8\">\n" +
                    "\t<title>测试</title>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "\t\n" + body +
                    "</body>\n" +
                    "</html>";
            // With a null base URL, relative links and image paths in the body have no origin to
            // resolve against.
            webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the web view history; only when there is none does the default handling
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
