/*
 * Shows one history task from the intent extra "key". The title is the task's name, or ad_name
 * when name is null. The status line is the date part of created_at followed by the status, and a
 * JavaScript-enabled web view loads original_link. Only a task whose status is "待截图" gets a
 * visible share button. That button shares the link to WeChat Moments through OnekeyShare and
 * reports the outcome with a toast that is always posted to the UI thread.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.model.HistoryTask;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;

import java.util.HashMap;

/**
 * 历史任务详情：任务页面和状态；待截图的任务可重新分享
 */
public class HistoryTaskInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and only read afterwards. The title, the status line, the web view and
     * share() all read from it.
     */
    private HistoryTask.WechatBean task;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_task_info);
        // Precondition: the caller must put a HistoryTask.WechatBean under "key".
        // getSerializableExtra returns null when the extra is missing, and the getName call below
        // would then throw.
        task = (HistoryTask.WechatBean) getIntent().getSerializableExtra("key");
        findViewById(R.id.ll_back).setOnClickListener(this);
        // 微信记录用 name，微博、易信记录用 ad_name
        String name = task.getName() != null ? task.getName() : task.getAd_name();
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(name);
        TextView tv_status = (TextView) findViewById(R.id.tv_status);
        // Keeps the text before the first space, so a value holding a date and a time shows only
        // the date. A null created_at gives an empty date, so the status line starts with the two
        // spaces.
        String date = task.getCreated_at() == null ? "" : task.getCreated_at().split(" ")[0];
        tv_status.setText(date + "  " + task.getStatus());
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        // The status must equal this literal exactly. For any other status the button stays hidden
        // and gets no listener, so onClick never receives tv_share.
        if ("待截图".equals(task.getStatus())) {
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(this);
        }
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(task.getOriginal_link());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

    /**
     * 再分享一次到朋友圈，以便截图（待截图的只有微信任务）
     */
    private void share() {
        // The SDK is initialised before the OnekeyShare is built. WechatMoments is set as the
        // platform.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(WechatMoments.NAME);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(task.getName());
        // The name and the link are joined with no separator between them.
        oks.setText(task.getName() + task.getOriginal_link());
        oks.setUrl(task.getOriginal_link());
        // Each of the three outcomes goes through showToastOnUi. The toast is therefore shown on
        // the UI thread, whichever thread makes the callback.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToastOnUi(R.string.task_shared_screenshot);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToastOnUi(R.string.share_failed);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToastOnUi(R.string.task_cancel);
            }
        });
        oks.show(this);
    }

    /**
     * Takes a string resource id and resolves it inside the Runnable. runOnUiThread runs the
     * Runnable at once when called on the UI thread, and otherwise posts it there.
     */
    private void showToastOnUi(final int text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(HistoryTaskInfoActivity.this, getString(text));
            }
        });
    }
}
