/*
 * Shows one income task, loaded from the local database by the id in the intent extras, renders
 * its page in a web view, and lets the user share it to Sina Weibo or WeChat Moments through
 * ShareSDK for a reward. Tapping the share bar opens a bottom window showing the reward per share
 * and in total. Each platform button there either authorizes an unbound account or asks the server
 * for permission, and a permission reply opens the share dialog. Network replies, share callbacks
 * and authorization callbacks all post messages to shareCallBackHandler, which updates the
 * database, shows toasts and reports the share to the server. mTaskInfo and the mIsSinaWeiBo flag
 * carry the state between these steps.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.contorls.ThridBodingManagerNew;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.impl.CountDownTimeListener;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.BottomPopUpWindow;
import com.alderia.cn.view.CountDownTextView;
import com.alderia.cn.view.ProgressWebView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener, share content customizer, share result listener and countdown
 * listener, so all of those callbacks work on the same mTaskInfo.
 */
public class IncomeTaskInfoActivity extends FragmentActivity implements OnClickListener, ShareContentCustomizeCallback,
        PlatformActionListener, CountDownTimeListener {

    private Context mContext; // 上下文对象
    /**
     * Loaded once in onCreate; share completion updates its platform statuses in memory so later
     * checks in this activity see them.
     */
    private TaskInfo mTaskInfo; // 任务对象
    private LinearLayout mNowSharedBtn; // 现在分享按钮
    /**
     * Set by the reward window's buttons and read when the TASK_VALIDATE message arrives, where it
     * decides which platform the share dialog targets.
     */
    private boolean mIsSinaWeiBo; // 是否是新浪微博
    private LinearLayout mNowSharedLayout;
    private LinearLayout mCountDownTimeLayout;
    private TextView mNowSharedText;
    /**
     * Used both as the asset name and as the file name under the share icon directory when a task
     * has no usable icon.
     */
    private static final String FILE_NAME = "app_icon.png"; // 分享用的应用图标
    /**
     * Request code passed to isNewSdk in showShare and matched again in
     * onRequestPermissionsResult.
     */
    public static final int READ_EXTERNAL_STORAGE = 0x7b;// 检查手机本地是否存在读的权限

    // 任务完成回调handler
    private static final int TASK_COMPLETE = 2;
    private static final int VALIDATE_STATUS = 3; // 查询微博和微信是否完成
    private static final int WEIBO_COMPLETE = 6; // 微博分享完成
    private static final int WECHAT_COMPLETE = 7; // 微信分享完成
    private static final int TASK_VALIDATE = 1; // 验证授权状态

    /**
     * Message codes for shareCallBackHandler; AUTHOR_SUCCESS carries the Platform in obj and
     * AUTHOR_ERROR carries the Throwable.
     */
    private static final int AUTHOR_SUCCESS = 9;
    private static final int AUTHOR_ERROR = 10;
    private static final int AUTHOR_CANCEL = 11;
    private static final int TASK_NOT_EXIST = 5; // 任务过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task_info);

        mContext = this;
        // The SDK is started here and stopped in onDestroy; it must be ready before the reward
        // window calls getPlatform.
        ShareSDK.initSDK(mContext);
        JWBCApplication.getInstance().addActivity(this);

        Bundle bundle = this.getIntent().getExtras();

        // init reads mTaskInfo at once, so this activity expects income_task_key in the extras,
        // naming a task stored in the database.
        if (bundle != null) {
            int taskId = bundle.getInt("income_task_key");
            mTaskInfo = DataBaseHelper.getInstance(mContext).getTaskInfoById(taskId);
        }

        init();
    }

    /**
     * Binds the views to mTaskInfo: the state of the share bar, whether a countdown replaces it,
     * and the task page in the web view. It runs once, from onCreate.
     */
    private void init() {

        TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.income_task));

        LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
        titalBtn.setVisibility(View.VISIBLE);
        titalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView roundImageView = (ImageView) findViewById(R.id.roundImageView);
        roundImageView.setVisibility(View.GONE);

        mNowSharedText = (TextView) findViewById(R.id.nowSharedText);
        mCountDownTimeLayout = (LinearLayout) findViewById(R.id.countDownTimeLayout);
        mNowSharedLayout = (LinearLayout) findViewById(R.id.nowShared);

        // A task status other than 1 disables the share bar and labels it complete; a disabled
        // view does not deliver the click listener attached below, so the reward window cannot
        // open.
        if (mTaskInfo.getTaskStatus() != 1) {
            mNowSharedLayout.setEnabled(false);
            mNowSharedText.setText(getString(R.string.complete));
            mNowSharedLayout.setBackgroundColor(getResources().getColor(R.color.item_bg_pressed));
        } else {
            mNowSharedLayout.setEnabled(true);
            mNowSharedText.setText(getString(R.string.share_now));
        }

        // Runs after the task status check, so both platform statuses at 2 also lock the bar even
        // when the task status is 1.
        if (mTaskInfo.getWeiBoStatus() == 2 && mTaskInfo.getWeChatStatus() == 2) {
            mNowSharedLayout.setEnabled(false);
            mNowSharedText.setText(getString(R.string.complete));
            mNowSharedLayout.setBackgroundColor(getResources().getColor(R.color.item_bg_pressed));
        }

        CountDownTextView taskInfoCountDownTimeText = (CountDownTextView) findViewById(R.id.taskInfoCountDownTimeText);
        taskInfoCountDownTimeText.setCountDownTimeListener(this);

        // View status 4 hides the share bar behind a countdown to the task start time;
        // countDownComplete swaps the two back when the timer ends.
        if (mTaskInfo.getViewStatus() == 4) {
            mCountDownTimeLayout.setVisibility(View.VISIBLE);
            mNowSharedLayout.setVisibility(View.GONE);
            mCountDownTimeLayout.setClickable(false);
            String startTime = JWBCMediaUtils.getInstance().getTimeNow(new Date());
            long[] times = JWBCMediaUtils.getInstance().setCountDownTime(startTime, mTaskInfo.getStartTime());
            taskInfoCountDownTimeText.setTimes(times);
            // Start is skipped if the view is already rolling, so this call does not restart a
            // running timer.
            if (!taskInfoCountDownTimeText.isRolling()) {
                taskInfoCountDownTimeText.start();
            }
        } else {
            mNowSharedLayout.setVisibility(View.VISIBLE);
            mCountDownTimeLayout.setVisibility(View.GONE);
        }

        // The page shown here comes from the show link, not the share link used when posting.
        String wechatLink = mTaskInfo.getTaskShowLink();
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.taskLinkId);
        webView.loadUrl(wechatLink);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new TaskWebViewClient());

        // nowShared is the same view as mNowSharedLayout, so the enabled state set above also
        // decides whether this listener fires.
        mNowSharedBtn = (LinearLayout) findViewById(R.id.nowShared);
        mNowSharedBtn.setOnClickListener(this);
    }

    /**
     * Inflates a fresh layout and shows it as a bottom window each time the share bar is tapped,
     * then wires its two platform buttons.
     */
    private void getRewardTaskShareWindow() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.reward_window_new, null);

        TextView rewardWX = (TextView) menuView.findViewById(R.id.rewardWX);
        TextView rewardWB = (TextView) menuView.findViewById(R.id.rewardWB);

        // 总奖励
        TextView rewardWBTotle = (TextView) menuView.findViewById(R.id.rewardWBTotle);
        TextView rewardWxTotle = (TextView) menuView.findViewById(R.id.rewardWXTotle);

        LinearLayout weiboShareLayout = (LinearLayout) menuView.findViewById(R.id.rewardWeiBoShareLayout);
        LinearLayout wechatShareLayout = (LinearLayout) menuView.findViewById(R.id.rewardWeChatShareLayout);

        // Income type 2 hides the Weibo row and 1 hides the WeChat row; any other value leaves
        // both visible.
        int incomeType = mTaskInfo.getIncomeType();
        if (incomeType == 2) {
            weiboShareLayout.setVisibility(View.GONE);
        }
        if (incomeType == 1) {
            wechatShareLayout.setVisibility(View.GONE);
        }

        // A reward task has one price and one link for both platforms, kept under the WeChat keys.
        Double totalMoney = mTaskInfo.getWeChatIncome() * mTaskInfo.getTaskLimit();
        // The total is the per-share price times the task limit, e.g. a price of 0.5 and a limit
        // of 20 give 10.0.
        Double totalWBMoney = mTaskInfo.getWeChatIncome() * mTaskInfo.getTaskLimit();
        Double weChatPrice = mTaskInfo.getWeChatIncome();
        Double weiBoPrice = mTaskInfo.getWeChatIncome();

        // Currency 1 picks the rmb format strings and 2 the coin ones; for any other value the
        // reward texts stay as the layout defines them.
        if (mTaskInfo.getCurrency() == 1) {

            String timeWX = String.format(getString(R.string.time_reward_rmb), weChatPrice);
            rewardWX.setText(timeWX);

            String totalWX = String.format(getString(R.string.total_reward_rmb), totalMoney);
            rewardWxTotle.setText(totalWX);

            String timeWB = String.format(getString(R.string.time_reward_rmb), weiBoPrice);
            rewardWB.setText(timeWB);
            rewardWBTotle.setText(String.format(getString(R.string.total_reward_rmb), totalWBMoney));
        } else if (mTaskInfo.getCurrency() == 2) {

            String timeWX = String.format(getString(R.string.time_reward_coin), weChatPrice);
            rewardWX.setText(timeWX);

            String totalWX = String.format(getString(R.string.total_reward_coin), totalMoney);
            rewardWxTotle.setText(totalWX);

            String timeWB = String.format(getString(R.string.time_reward_coin), weiBoPrice);
            rewardWB.setText(timeWB);
            rewardWBTotle.setText(String.format(getString(R.string.total_reward_coin), totalWBMoney));

        }

        LinearLayout wbSharedBtn = (LinearLayout) menuView.findViewById(R.id.rewardShareWbBtn);
        LinearLayout wxSharedBtn = (LinearLayout) menuView.findViewById(R.id.rewardShareWxBtn);

        // The window is anchored to the bottom of the root layout; showBackGround here is paired
        // with hideBackGround in each button's click.
        final BottomPopUpWindow mBonusWindow = new BottomPopUpWindow(this, menuView);
        mBonusWindow.showAtLocation(findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mBonusWindow.showBackGround();

        // 现在分享新浪微博
        wbSharedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before branching so that the TASK_VALIDATE message, which reads it, opens
                // the Weibo share.
                mIsSinaWeiBo = true;
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);

                // An unbound account goes through authorization under a progress dialog that each
                // AUTHOR_* message closes; a bound one goes straight to the server permission
                // check.
                boolean isBonding = SharedUtils.getWBBoding(mContext);
                if (!isBonding) {
                    ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.authoring_now));
                    author(platform, false);
                } else {
                    validateTaskAuthor("weibo"); // 判断是否有权限
                }

                // The window closes right away on either path; results come back later through the
                // handler.
                mBonusWindow.hideBackGround();
                mBonusWindow.dismiss();
            }
        });

        // 现在分享微信
        wxSharedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsSinaWeiBo = false;
                // Authorization uses the WeChat platform, while the share that follows a
                // permission reply goes to WeChat Moments.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);

                boolean isBonding = SharedUtils.getWXBoding(mContext);
                if (!isBonding) {
                    ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.authoring_now));
                    // WeChat passes true to SSOSetting inside author, Weibo passes false.
                    author(platform, true);
                } else {
                    validateTaskAuthor("wechat"); // 判断是否有权限
                }

                mBonusWindow.hideBackGround();
                mBonusWindow.dismiss();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the share bar is routed here; every other view id is ignored.
        switch (v.getId()) {
        case R.id.nowShared:
            getRewardTaskShareWindow();
            break;

        default:
            break;
        }
    }

    /**
     * 分享功能实现方法
     *
     * @param context
     *            上下文UI
     * @param platformToShare
     *            微信或者微博
     */
    public void showShare(Context context, String platformToShare, boolean showContentEdit, String url) {

        // 检查读取本地存储的权限
        JWBCMediaUtils.getInstance().isNewSdk(this, READ_EXTERNAL_STORAGE);

        // Nothing is shown when mTaskInfo is null.
        if (mTaskInfo != null) {
            // 创建对象进行分享的一些基本设置
            final OnekeyShare oks = new OnekeyShare();
            oks.setSilent(!showContentEdit); // 进入编辑窗口

            if (platformToShare != null) {
                oks.setPlatform(platformToShare);
            }

            oks.setDialogMode();
            // Share results come back to this activity's onComplete, onError and onCancel.
            oks.setCallback(this);
            oks.disableSSOWhenAuthorize();

            // The share name is the default title; for WeChat Moments it is replaced below by the
            // title name.
            oks.setTitle(mTaskInfo.getShareName()); // 分享标题

            // With a null url only the title is set; text, image and link are filled only when a
            // url is given.
            if (url != null) {

                String shareName = mTaskInfo.getTitleName();

                // Weibo gets the title name as text, and onShare later appends the share link to
                // it, since no url is set for this platform.
                if (platformToShare.equals(SinaWeibo.NAME)) {
                    oks.setText(shareName); // 分享文本
                    oks.setShareContentCustomizeCallback(this);

                } else if (platformToShare.equals(WechatMoments.NAME)) {

                    // The link shared to Moments further down is url followed directly by the user
                    // id, e.g. a url ending in uid= and user id 42 give one ending in uid=42.
                    oks.setTitle(shareName);

                    String icon = mTaskInfo.getTaskIcon();
                    // The task icon is used only if it is non-empty and not the literal text null;
                    // otherwise the bundled asset is written to the share icon directory and that
                    // local file is shared.
                    if (!TextUtils.isEmpty(icon) && !icon.equals("null")) {
                        String iconLink = mTaskInfo.getTaskIcon(); // 分享图片地址
                        oks.setImageUrl(iconLink);
                    } else {
                        String path = LocalStorageUtils.composeShareIconDir(FILE_NAME);
                        FileUtils.writeAssetsToLocal(mContext, path, FILE_NAME);
                        oks.setImagePath(path + FILE_NAME);
                    }
                    // 微信分享链接
                    oks.setUrl(url + SharedUtils.getUserInfo(mContext).getId());
                }
            }

            oks.show(context);
        }
    }

    // 校验用户授权状态
    private void validateTaskAuthor(final String type) {
        // Posts the task id and platform type, with the stored validate token as Authorization;
        // any successful JSON reply, whatever its body, leads to TASK_VALIDATE and so to the share
        // dialog.
        int id = mTaskInfo.getTaskId(); // 获取转发详情的任务ID
        String url = "https://www.taskshare.example/api/v2/forwards/" + id + "/permissions.json";
        String validate = SharedUtils.getUserInfo(this).getValidate();

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", validate);

        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("task_type", type);

        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                shareCallBackHandler.sendEmptyMessage(TASK_VALIDATE); // 验证授权
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body goes to JWBCException with the status code; without one only a
                // generic failure toast is shown.
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                } else {
                    JWBCMediaUtils.getInstance().showToast(mContext, "分享失败！");
                }
            }
        });
    }

    /**
     * Called by OnekeyShare before posting, because showShare registers this callback only for
     * Weibo. The share link is appended with no separator, so text T and link L become TL.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

        if (platform.getName().equals(SinaWeibo.NAME)) {
            String s = paramsToShare.getText() + mTaskInfo.getWeChatShareLink();
            paramsToShare.setText(s);
        }
    }

    // 分享取消回调方法
    @Override
    public void onCancel(Platform platform, int action) {

    }

    // 分享完成回调发方法
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        // Each branch queues its toast and database message before VALIDATE_STATUS, and sets the
        // in-memory status before that message is queued, so validateTaskStatus reads the new
        // status.
        String name = platform.getName();
        // For any other platform name type stays null, and VALIDATE_STATUS is still sent carrying
        // null.
        String type = null;
        if (name.equals(SinaWeibo.NAME)) {
            type = "weibo";
            shareCallBackHandler.sendEmptyMessage(WEIBO_COMPLETE);
            mTaskInfo.setWeiBoStatus(2);

        } else if (name.equals(WechatMoments.NAME)) {
            type = "wechat";
            shareCallBackHandler.sendEmptyMessage(WECHAT_COMPLETE);
            mTaskInfo.setWeChatStatus(2);
        }

        Message msg = Message.obtain();
        msg.what = VALIDATE_STATUS;
        msg.obj = type;
        shareCallBackHandler.sendMessage(msg);

        // Hands result code TASK_COMPLETE back to the caller of this activity after any share
        // completion.
        setResult(TASK_COMPLETE);
    }

    // 分享错误回调发方法
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Share errors only show a toast; no status is changed.
        JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.share_failed));
    }

    // 分享完成回调Handler
    private Handler shareCallBackHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // Runs on the looper of the thread that built the activity, so toasts, dialogs and
            // views are touched there whichever thread the network and SDK callbacks use.
            switch (msg.what) {
            case VALIDATE_STATUS: // 查询微博和微信的分享状态
                String type = (String) msg.obj;
                validateTaskStatus(type);
                break;

            case WEIBO_COMPLETE:
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.weibo_task_complete));
                // The database row gets status 2 and an amount of 0.0, matching the in-memory
                // status set in onComplete.
                DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(mTaskInfo.getTaskId(), 2, 0.0);
                break;

            case WECHAT_COMPLETE:
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.wechat_task_complete));
                DataBaseHelper.getInstance(mContext).updateWeChatStatusById(mTaskInfo.getTaskId(), 2, 0.0);
                break;

            case TASK_COMPLETE:
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.task_complete));
                break;

            case TASK_VALIDATE:

                // The flag from the window buttons picks the platform; a platform already at
                // status 2 gets a toast and is still shared again.
                if (mIsSinaWeiBo) {
                    if (mTaskInfo.getWeiBoStatus() == 2) {
                        JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.task_done));
                    }

                    showShare(mContext, SinaWeibo.NAME, true, mTaskInfo.getWeChatShareLink());

                } else {
                    if (mTaskInfo.getWeChatStatus() == 2) {
                        JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.task_done));
                    }
                    // Moments receives the same share link as Weibo, taken from
                    // getWeChatShareLink.
                    showShare(mContext, WechatMoments.NAME, true, mTaskInfo.getWeChatShareLink());

                    mIsSinaWeiBo = false;
                }
                break;

            case AUTHOR_SUCCESS:

                // obj is the authorized Platform and its name picks the matching bind endpoint;
                // any other name binds nothing, but the dialog is still closed.
                Platform platform = (Platform) msg.obj;
                String name = platform.getName();

                if (name.equals(SinaWeibo.NAME)) {
                    ThridBodingManagerNew.getInstance().thridLoginBonding(mContext, platform,
                            "https://www.taskshare.example/api/v1/medium/weibo.json");
                } else if (name.equals(Wechat.NAME)) {
                    ThridBodingManagerNew.getInstance().thridLoginBonding(mContext, platform,
                            "https://www.taskshare.example/api/v1/medium/wechat.json");
                }

                ProgressDialogUtils.getInstance().stopProgressDialog();

                break;

            case AUTHOR_ERROR:

                Throwable t = (Throwable) msg.obj;

                // The stored authorization is cleared first; the not-installed toast depends on
                // what isWeChatInstall reads from the error, and is checked for Weibo errors too.
                JWBCException.getInstance().removeAuthor(mContext);
                boolean isExist = JWBCMediaUtils.getInstance().isWeChatInstall(t);
                if (!isExist) {
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.not_install_wechat));
                }

                ProgressDialogUtils.getInstance().stopProgressDialog();

                break;

            case AUTHOR_CANCEL:
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.author_cancel));
                ProgressDialogUtils.getInstance().stopProgressDialog();
                break;

            case TASK_NOT_EXIST:

                // This message expects the platform name in obj and the task id in arg1, and marks
                // that platform done in the database.
                String platformName = (String) msg.obj;
                int taskId = msg.arg1;

                if (platformName.equals("weibo")) {
                    DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(taskId, 2, 0.0);
                } else if (platformName.equals("wechat")) {
                    DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskId, 2, 0.0);
                }
                break;

            default:
                break;
            }
        };
    };

    // 验证当前用户是否完成分享
    private void validateTaskStatus(String type) {
        // Reports a finished share to the server with the platform type and a completion flag
        // built from both statuses.
        String id = String.valueOf(mTaskInfo.getTaskId());
        String url = "https://www.taskshare.example/api/v2/forwards/" + id + "/zhuanfa.json";

        String validate = SharedUtils.getUserInfo(this).getValidate();

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", validate);

        RequestParams params = new RequestParams();

        int weiboStatus = mTaskInfo.getWeiBoStatus();
        int wechatStatus = mTaskInfo.getWeChatStatus();

        // is_complete is true only when both statuses are 2, false when just one is, and left out
        // when neither is.
        if (weiboStatus == 2 && wechatStatus == 2) {
            params.put("is_complete", true); // 完成微信与微博分享才是真正分享完成
        } else if (weiboStatus == 2) {
            params.put("is_complete", false);
        } else if (wechatStatus == 2) {
            params.put("is_complete", false);
        }

        params.put("id", id);
        params.put("task_type", type);

        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response != null) {

                    // The reply is parsed into a map, and when it holds get_code_key that value is
                    // shown as the toast text; other replies show nothing.
                    HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response.toString());

                    if (items != null && items.size() > 0 && items.containsKey("get_code_key")) {
                        String resultCode = items.get("get_code_key").toString();
                        JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures without a JSON body show nothing here.
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                }
            }

        });
    }

    // 用户授权
    private void author(Platform platform, boolean flag) {

        // Dropping the cached account makes showUser run a fresh authorization; the listener set
        // for this call forwards every outcome to shareCallBackHandler, which closes the caller's
        // progress dialog.
        platform.removeAccount(true);
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

                Message msg = Message.obtain();
                msg.what = AUTHOR_SUCCESS;
                msg.obj = platform;
                shareCallBackHandler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {

                Message msg = Message.obtain();
                msg.obj = t;
                msg.what = AUTHOR_ERROR;
                shareCallBackHandler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {

                shareCallBackHandler.sendEmptyMessage(AUTHOR_CANCEL);
            }

        });

        // flag is passed straight to SSOSetting; showUser then authorizes and fetches the user,
        // reporting through the listener above.
        platform.SSOSetting(flag);
        platform.showUser(null);
    }

    /**
     * Keeps link taps inside the web view and closes the progress dialog when a page finishes or
     * fails.
     */
    private class TaskWebViewClient extends WebViewClient {

        // http(s)链接在webview中加载，其他链接不加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }

            view.loadUrl(url);

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ProgressDialogUtils.getInstance().stopProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            ProgressDialogUtils.getInstance().stopProgressDialog();
            // Subresource errors only close the dialog; the toast appears only when the main page
            // fails.
            if (request.isForMainFrame()) {
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.loading_failed));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with initSDK in onCreate.
        ShareSDK.stopSDK(mContext);

    }

    @Override
    public void countDownComplete(boolean isComplete) {

        // Only a completed countdown swaps the views; false leaves the countdown showing.
        if (isComplete) {
            mNowSharedLayout.setVisibility(View.VISIBLE);
            mCountDownTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

        case READ_EXTERNAL_STORAGE: // 读取手机本地的权限

            // An empty result array, as when the request is interrupted, shows nothing; only a
            // denied first permission is reported.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.no_premisson));
            }

            break;

        default:
            // Other request codes go to FragmentActivity, which passes them on to its fragments.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

}
