/*
 * Shows one article in a web view: it downloads a fixed article page and keeps only the
 * div#page-content part via Jsoup. It then turns data-src attributes into src so images have real
 * sources, wraps the fragment in a small HTML page and loads it as local data. Back finishes;
 * analytics page start and end are reported on resume and pause.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AddProjectActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        ButterKnife.bind(this);

        // Client and JavaScript settings are applied before any content is loaded.
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The page is requested without a token; JsonCallback is reused for its error toasts and
        // its string body.
        OkHttpUtils.get().url("https://mp.weixin.qq.com/s/udLDwqi1j-PVeyJSG6DAyA").build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void handleResponse(String response, int id) {
                Logger.d(response);
                Document doc = Jsoup.parse(response);
                String str_html = doc.select("div#page-content").html();
                // Every occurrence of the text data-src is replaced, e.g. img data-src="a.jpg"
                // becomes img src="a.jpg".
                loadHtml(str_html.replace("data-src", "src"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "测试");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "测试");
    }

    @OnClick(R.id.ll_back)
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Does nothing when the fragment is null, empty or only whitespace, leaving the web view
     * blank.
     */
    private void loadHtml(String htmlBody) {

        if (TextUtils.isEmpty(htmlBody) || "".equals(htmlBody.trim())) {

            return;
        }

        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "\t<meta charset=\"UTF-8\">\n" +
                "\t<title>测试</title>\n" +
                "\t<style></style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t\n" +
                "<div class=\"rich_media_content \" >" + htmlBody + "</div>" + "</body>\n" + "</html>";

        // With a null base URL, relative links inside the fragment have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
