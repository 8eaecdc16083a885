/*
 * Shows one task taken from the intent: its name as the title, the time left, a price line and the
 * task's page in a web view. The two share buttons each open a share to a single platform, WeChat
 * Moments or Sina Weibo. Only a completed share leads to report, which posts the task and platform
 * to the server. If the reply holds a mission, report turns that button into a disabled "done"
 * label. The task field is set once in onCreate and read by every later step.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.model.Task;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressWebView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 任务详情：任务页面、单价和剩余时间，分享到朋友圈或微博后向服务器报告
 */
public class TaskInfoActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_qhb)
    TextView tv_qhb;
    @BindView(R.id.tv_phb)
    TextView tv_phb;

    /**
     * Read from the intent extra "key". It is never null once showTask runs, because onCreate
     * finishes early otherwise.
     */
    private Task.WechatBean task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        ButterKnife.bind(this);
        task = (Task.WechatBean) getIntent().getSerializableExtra("key");
        // 没有任务的调用方（旧列表）只提示
        if (task == null) {
            ToastUtil.showToast(this, getString(R.string.no_task));
            finish();
            // Returning here keeps showTask from running on a null task while the activity
            // finishes.
            return;
        }
        showTask();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showTask() {
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(task.getName());
        tv_time.setText(getString(R.string.task_time_left,
                AppUtils.getInstance().formatRemainingTime(new Date(), task.getEnd_at())));

        // 红包和资讯不显示单价；效果任务显示最高奖励
        double price = Double.parseDouble(task.getPrice());
        if (task.getReward_type() == 1 || price == 0) {
            ll_price.setVisibility(View.GONE);
        } else {
            // "#0.##" keeps at most two decimals and drops trailing zeros, so 2.0 shows "2" and
            // 1.25 stays "1.25". An effect task with price 0.5 and upper limit 20 shows "10".
            DecimalFormat format = new DecimalFormat("#0.##");
            // Any currency other than 金币 is labelled 积分.
            String type = "金币".equals(task.getCurrency()) ? "金币" : "积分";
            TextView tv_price = (TextView) findViewById(R.id.tv_price);
            if ("效果".equals(task.getAd_type())) {
                tv_price.setText(getString(R.string.task_price_most, format.format(price * task.getUpper_limit()), type));
            } else {
                tv_price.setText(getString(R.string.task_price, format.format(price), type));
            }
        }

        // The task page loads from original_link with JavaScript on, and link handling is left to
        // MyWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(task.getOriginal_link());
    }

    @OnClick({R.id.ll_back, R.id.tv_qhb, R.id.tv_phb})
    void click(View v) {
        // Each share button passes its platform name, the media key sent to the server, itself,
        // and the text it shows once the share is reported.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_qhb:
                share(WechatMoments.NAME, "wechat", tv_qhb, R.string.wechat_task_complete);
                break;
            case R.id.tv_phb:
                share(SinaWeibo.NAME, "weibo", tv_phb, R.string.weibo_task_complete);
                break;
        }
    }

    /**
     * 分享到指定平台，成功后报告服务器
     */
    private void share(String platform, final String media, final TextView button, final int doneText) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.disableSSOWhenAuthorize();
        // The title falls back to the task name, and the link to original_link, when the share
        // fields are null. The text is the title followed directly by the link, with no separator.
        String title = task.getShare_name() != null ? task.getShare_name() : task.getName();
        String link = task.getRedirect_link() != null ? task.getRedirect_link() : task.getOriginal_link();
        oks.setTitle(title);
        oks.setText(title + link);
        oks.setImageUrl(task.getCover());
        oks.setUrl(link);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // report touches views, so the completion callback hops to the UI thread first.
                // The error and cancel toasts do the same through showToastOnUi.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report(media, button, doneText);
                    }
                });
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

    private void showToastOnUi(final int text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(TaskInfoActivity.this, getString(text));
            }
        });
    }

    /**
     * 报告转发：服务器记下该平台的任务，按钮显示已完成
     */
    private void report(String media, final TextView button, final int doneText) {
        // Posts the task id and the media key ("wechat" or "weibo") with the stored token as
        // Authorization.
        OkHttpUtils.post().url("https://www.tasks.example/api/v4/missions.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .addParams("ad_id", task.getId() + "")
                .addParams("media", media)
                .build().execute(new JsonCallback(this) {
            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                // A reply that fails to parse is only logged and leaves data null, so nothing
                // changes on screen.
                JSONObject data = null;
                try {
                    data = JSON.parseObject(response);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                // Success needs a non-null "mission" object. The disabled button then shows
                // doneText and cannot start a second share to the same platform from this screen.
                if (data != null && data.getJSONObject("mission") != null) {
                    ToastUtil.showToast(TaskInfoActivity.this, getString(doneText));
                    button.setText(doneText);
                    button.setEnabled(false);
                }
            }
        });
    }
}
