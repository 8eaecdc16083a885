/*
 * Builds the "My" tab, which shows the signed-in user's avatar, name, level and activity stars and
 * opens feature screens from a list of rows. Views are inflated and bound once and cached in
 * rootView. Role-gated rows are shown or hidden from the stored permission list and role value.
 * Each onResume first draws the locally stored profile, then requests the profile from the server,
 * redraws it and saves it back. The remaining flows start from clicks: Weibo authorization
 * finishes in the three static runnables on the UI thread, and the update check leads to a confirm
 * dialog, a download and an install intent.
 */
package com.alderia.cn.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.alibaba.fastjson.JSON;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.activity.BelongToActivity;
import com.alderia.cn.activity.BossReportActivity;
import com.alderia.cn.activity.CustomerActivity;
import com.alderia.cn.activity.ManageActivity;
import com.alderia.cn.activity.OrderListActivity;
import com.alderia.cn.activity.SettingActivity;
import com.alderia.cn.activity.TagActivity;
import com.alderia.cn.activity.UserInfoActivity;
import com.alderia.cn.activity.WalletActivity;
import com.alderia.cn.model.Interfaces;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.SocialBindManager;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */

public class MyFragment extends Fragment {

    /**
     * Inflated layout, kept across onCreateView calls so views are inflated and bound only on the
     * first call.
     */
    private View rootView;
    /**
     * Host activity captured in onCreate; the Weibo callbacks cast it to Activity to reach
     * runOnUiThread.
     */
    private Context context;
    /**
     * Role value re-read from preferences on every onResume; only 2, 4 and 5 show the belong row.
     */
    private int userType;
    @BindView(R.id.ll_belong)
    LinearLayout ll_belong;
    @BindView(R.id.ll_manager)
    LinearLayout ll_manager;
    @BindView(R.id.ll_boss)
    LinearLayout ll_boss;
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.line_belong)
    View line_belong;
    @BindView(R.id.line_manager)
    View line_manager;
    @BindView(R.id.line_boss)
    View line_boss;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_whdj)
    LinearLayout ll_whdj;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    /**
     * Latest update dialog; its two buttons read this field when clicked, so it must be assigned
     * before the dialog is shown.
     */
    private AlertDialog updateDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored here so later callbacks and dialogs can use it without calling getActivity again.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On later calls the cached view is returned, so binding and the permission-based
        // visibility run only once per fragment instance.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_my, container, false);

            ButterKnife.bind(this, rootView);

            // Runs after binding because it writes to the bound button and rows.
            applyRoleVisibility();
        }

        return rootView;
    }

    /**
     * 根据角色权限控制界面元素显示：绑定微博、boss角色、管理角色
     */
    private void applyRoleVisibility() {
        // The permission list is stored as JSON; if parsing fails it stays null and every gated
        // view keeps its visibility from the layout.
        Interfaces interfaces = null;

        try {
            interfaces = JSON.parseObject(UserPrefs2.getInterfaces(), Interfaces.class);
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        if (interfaces != null) {
            List<Interfaces.InterfacesBean> interfaceList = interfaces.getInterfaces();

            // Permission entries are found by position, not by key: index 4 gates the Weibo bind
            // button, 3 the boss report row and 2 the manage row.
            boolean bindWeibo = matchesInterface(interfaceList, 4);
            boolean bossAccess = matchesInterface(interfaceList, 3);
            boolean managerAccess = matchesInterface(interfaceList, 2);

            if (bindWeibo) {
                btn_bind.setVisibility(View.VISIBLE);
            } else {
                btn_bind.setVisibility(View.GONE);
            }

            if (bossAccess) {
                ll_boss.setVisibility(View.VISIBLE);
                line_boss.setVisibility(View.VISIBLE);
            } else {
                ll_boss.setVisibility(View.GONE);
                line_boss.setVisibility(View.GONE);
            }

            if (managerAccess) {
                ll_manager.setVisibility(View.VISIBLE);
                line_manager.setVisibility(View.VISIBLE);
            } else {
                ll_manager.setVisibility(View.GONE);
                line_manager.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 判断权限接口对应的用户属性值是否在接口允许的值列表中
     *
     * @param interfaces 权限接口列表
     * @param index      目标接口下标
     * @return 属性值匹配返回true，否则false
     */
    private boolean matchesInterface(List<Interfaces.InterfacesBean> interfaces, int index) {
        // An index past the end of the list counts as no access, so a short list hides the gated
        // view instead of failing.
        if (index < interfaces.size()) {
            Interfaces.InterfacesBean bean = interfaces.get(index);
            String attribute = bean.getUser_attribute();
            String values = bean.getUser_values();

            // The entry names a stored integer user attribute; its value is compared as text
            // against the allowed list.
            int attrValue = UserPrefs2.getUserInt(attribute);

            // An empty allowed list means no access. Example: values "2,4" and an attribute value
            // of 4 gives "4", which matches the second entry and returns true.
            if (!TextUtils.isEmpty(values)) {
                String[] parts = values.split(",");
                boolean match = false;

                for (String item : parts) {
                    // Entries are compared exactly, with no trimming, so "2, 4" holds the entry "
                    // 4", which does not equal "4".
                    if (item.equals("" + attrValue)) {
                        match = true;
                    }
                }

                return match;
            }
        }

        return false;
    }

    @OnClick({R.id.ll_info, R.id.ll_tag, R.id.ll_wallet, R.id.ll_order, R.id.ll_setting, R.id.ll_version, R.id.ll_kf, R.id.btn_bind, R.id.ll_manager, R.id.ll_boss, R.id.ll_belong})
    void click(View view) {
        // The same user id, c_f_id and mobile values are attached to every analytics event that
        // the switch below sends.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());

        switch (view.getId()) {
            case R.id.ll_belong:
                TCAgent.onEvent(context, "我的", "我的归属", map);
                startActivity(new Intent(context, BelongToActivity.class));
                break;
            case R.id.ll_info:
                TCAgent.onEvent(context, "我的", "个人信息", map);
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.ll_kf:
                TCAgent.onEvent(context, "我的", "客户服务", map);
                startActivity(new Intent(context, CustomerActivity.class));
                break;
            case R.id.btn_bind:
                TCAgent.onEvent(context, "我的", "绑定微博", map);
                // The progress dialog stays up until one of the three auth runnables stops it.
                ProgressDialog.getInstance().startProgressDialog(context, getString(R.string.authoring_now));
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorizeSinaWeibo(weibo);
                break;
            case R.id.ll_wallet:
                TCAgent.onEvent(context, "我的", "我的钱包", map);
                startActivity(new Intent(context, WalletActivity.class));
                break;
            case R.id.ll_order:
                TCAgent.onEvent(context, "我的", "我的订单", map);
                startActivity(new Intent(context, OrderListActivity.class));
                break;
            case R.id.ll_tag:
                TCAgent.onEvent(context, "我的", "兴趣爱好", map);
                startActivity(new Intent(context, TagActivity.class));
                break;
            case R.id.ll_boss:
                TCAgent.onEvent(context, "我的", "Boss报表", map);
                startActivity(new Intent(context, BossReportActivity.class));
                break;
            case R.id.ll_manager:
                TCAgent.onEvent(context, "我的", "管理", map);
                startActivity(new Intent(context, ManageActivity.class));
                break;
            case R.id.ll_setting:
                TCAgent.onEvent(context, "我的", "设置", map);
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.ll_version:
                TCAgent.onEvent(context, "我的", "版本更新", map);
                checkForUpdate();
                break;
        }

    }

    /**
     * 授权新浪微博
     *
     * @param platform 授权平台实例
     */
    private void authorizeSinaWeibo(Platform platform) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            // The SDK may call these listener methods off the main thread, so each one posts a
            // runnable to the activity's UI thread before touching dialogs or toasts.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ((Activity) context).runOnUiThread(new AuthSuccessRunnable(context, platform));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.d(throwable.toString());
                ((Activity) context).runOnUiThread(new AuthErrorRunnable(context));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ((Activity) context).runOnUiThread(new AuthCancelRunnable(context));
            }
        });

        platform.SSOSetting(false);

        // Requests the current user's profile; the result comes back through the listener set
        // above.
        platform.showUser(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        TCAgent.onPageStart(context, "我的");

        userType = UserPrefs2.getRole();

        // 仅角色 2、4、5 显示“我的归属”
        if (userType == 2 ||
                userType == 4 ||
                userType == 5) {
            // The divider line is toggled with its row so that no stray separator is left when the
            // row is hidden.
            ll_belong.setVisibility(View.VISIBLE);
            line_belong.setVisibility(View.VISIBLE);
        } else {
            ll_belong.setVisibility(View.GONE);
            line_belong.setVisibility(View.GONE);
        }

        simpleDraweeView.setImageURI(UserPrefs2.getAvatar());

        String name = UserPrefs2.getName();

        tv_name.setText(TextUtils.isEmpty(name) ? "未设置" : name);

        // Displayed level is the stored value divided by 50 with integer division, e.g. 120 shows
        // "2".
        tv_level.setText(UserPrefs2.getLevel() / 50 + "");
        // onResume runs on every return to this screen, so old stars are removed first; otherwise
        // each visit would add five more.
        ll_whdj.removeAllViews();
        // Filled-star count is activity divided by 50: 130 gives 2 filled and 3 empty; anything
        // from 250 upward fills all five, because the loop always draws exactly five.
        int star = UserPrefs2.getActives() / 50;
        for (int i = 0; i < 5; i++) {
            View view;
            if (i < star) {
                view = View.inflate(context, R.layout.item_level_ch, null);
            } else {
                view = View.inflate(context, R.layout.item_level, null);

            }
            ll_whdj.addView(view);

        }

        tv_version.setText(JUtils.getAppVersionName());

        // Cached values are shown at once; this request then replaces them with server data when
        // it arrives.
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();

        TCAgent.onPageEnd(context, "我的");
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The profile endpoint is fetched with a GET request that sends the stored token as the
        // Authorization header.
        String url = "https://www.service.example/api/v5/users.json";

        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The raw response is treated as a String and routed through onSuccess, so
                        // all parsing happens in one place.
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onSuccess(String content, int i) {
                        // The base class handling runs first; the profile is parsed only after it
                        // returns.
                        super.onSuccess(content, i);

                        UserInfo userInfo = null;

                        try {
                            // If parsing fails, or the response has no user object, nothing on
                            // screen changes and nothing is saved.
                            userInfo = JSON.parseObject(content, UserInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (userInfo != null) {
                            UserInfo.UserBean user = userInfo.getUser();

                            if (user != null) {
                                // Redraws the same fields as onResume, using server values and the
                                // same divide-by-50 rules for level and stars.
                                simpleDraweeView.setImageURI(user.getAvatar());

                                String name = user.getName();

                                tv_name.setText(TextUtils.isEmpty(name) ? "未设置" : name);
                                int star = user.getActives();

                                tv_level.setText(user.getLevel() / 50 + "");
                                ll_whdj.removeAllViews();

                                // Example: 260 activity gives 5 filled stars; 49 gives none.
                                int starCount = star / 50;//星星的个数
                                for (int j = 0; j < 5; j++) {
                                    View view;
                                    if (j < starCount) {
                                        view = View.inflate(context, R.layout.item_level_ch, null);
                                    } else {
                                        view = View.inflate(context, R.layout.item_level, null);

                                    }
                                    ll_whdj.addView(view);

                                }

                                //保存用户信息
                                UserPrefs2.saveUser(user);
                            }
                        }
                    }
                });
    }


    /**
     * 检查程序更新
     */
    private void checkForUpdate() {
        // The loading dialog is closed at the start of the check callback, whether or not an
        // update is found.
        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall installInfo) {

                ProgressDialog.getInstance().stopProgressDialog();

                // info不为null，即可执行cpUpdateDownload
                if (info != null) {

                    // On Wi-Fi the update dialog opens at once; on any other network the user must
                    // first confirm a warning dialog.
                    if (AppUtils.getInstance().isWifiConnected(context)) {
                        showUpdateDialog(info);
                    } else {
                        // The cancel handler is empty because an AlertDialog button press already
                        // dismisses the dialog.
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("当前为非WIFI网络状态，确定更新吗？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // `info` is final so the anonymous listener can capture
                                        // it.
                                        showUpdateDialog(info);
                                    }
                                })
                                .show();
                    }

                } else {
                    // 无更新
                    ToastUtil.showToast(context, "已经是最新版本了");
                }
            }
        });
    }

    /**
     * 展示更新对话框
     *
     * @param info 版本信息
     */
    private void showUpdateDialog(final AppUpdateInfo info) {

        // 程序最新版本大小
        long appSize = info.getAppSize();
        // 程序版本更新日志
        String changeLog = info.getAppChangeLog();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_update, null);

        TextView tv_main_tip = (TextView) view.findViewById(R.id.tv_main_tip);
        TextView tv_minor_tip = (TextView) view.findViewById(R.id.tv_minor_tip);
        Button btn_action_1 = (Button) view.findViewById(R.id.btn_action_1);
        TextView tv_action_2 = (TextView) view.findViewById(R.id.tv_action_2);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Shows current and new version name and code, plus the size in MB with two decimals:
        // 15728640 bytes / 1024 / 1024 gives "15.00MB".
        tv_main_tip.setText(JUtils.getAppVersionName() + "(" + JUtils.getAppVersionCode() + ")" + " → " + info.getAppVersionName() + "(" + info.getAppVersionCode() + ")" + " / " + decimalFormat.format(appSize / 1024f / 1024f) + "MB");
        // The change log uses <br> tags as line breaks, and these are turned into newlines for the
        // TextView.
        tv_minor_tip.setText("更新内容：\n" + changeLog.replace("<br>", "\n"));

        builder.setView(view);

        // Both handlers dismiss through the updateDialog field, which is set below; clicks can
        // only happen after show, so the field is set by then.
        tv_action_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Secondary action: close the dialog without downloading.
                updateDialog.dismiss();
            }
        });
        btn_action_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadUpdate(info);
                updateDialog.dismiss();
            }
        });

        // Created only after the custom view and its listeners are in place, so the dialog shows
        // the finished view.
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * 下载新版本apk
     *
     * @param info 版本信息
     */
    private void downloadUpdate(AppUpdateInfo info) {
        // Only download completion is handled; start, progress, failure and stop callbacks do
        // nothing.
        BDAutoUpdateSDK.cpUpdateDownload(context, info, new CPUpdateDownloadCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onPercent(int percent, long rcvLen, long fileSize) {
            }

            @Override
            public void onFail(Throwable error, String content) {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDownloadComplete(String apkFile) {

                // An empty path or a file that no longer exists means no install is started; the
                // missing file case shows a toast.
                if (!TextUtils.isEmpty(apkFile)) {
                    File file = new File(apkFile);
                    if (file.exists()) {

                        Intent install = new Intent(Intent.ACTION_VIEW);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(context, "com.alderia.cn.fileProvider", file);

                            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            // setFlags replaces any earlier flags, so this branch sets only
                            // NEW_TASK and the other only the read grant.
                            Uri uri = Uri.fromFile(file);
                            install.setDataAndType(uri, "application/vnd.android.package-archive");
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // Hands the package to the system installer screen.
                        startActivity(install);

                    } else {
                        ToastUtil.showToast(context, "安装包不存在");
                    }
                }
            }

        });
    }

    /**
     * 授权成功
     */
    private static class AuthSuccessRunnable implements Runnable {

        /**
         * Held weakly so that a queued runnable does not keep the activity alive on its own.
         */
        private WeakReference<Context> contextRef;

        private Platform platform;

        private AuthSuccessRunnable(Context context, Platform platform) {
            // The platform is held strongly because bindPlatform needs it after authorization.
            this.contextRef = new WeakReference<>(context);
            this.platform = platform;
        }


        @Override
        public void run() {
            Context context = contextRef.get();

            ProgressDialog.getInstance().stopProgressDialog();
            // Passes the authorized platform to the bind manager, which does the binding.
            SocialBindManager.getInstance().bindPlatform(context, platform);
        }
    }

    /**
     * 授权错误
     */
    private static class AuthErrorRunnable implements Runnable {

        private WeakReference<Context> contextRef;

        private AuthErrorRunnable(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            Context context = contextRef.get();

            ProgressDialog.getInstance().stopProgressDialog();
            // Error details were already logged in onError; the user sees only this message.
            ToastUtil.showToast(context, "授权出错,请重新登录微博");
        }
    }

    /**
     * 授权取消
     */
    private static class AuthCancelRunnable implements Runnable {

        private WeakReference<Context> contextRef;

        private AuthCancelRunnable(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            Context context = contextRef.get();

            ProgressDialog.getInstance().stopProgressDialog();
            // Unlike the other two runnables, the message text comes from the context's resources.
            ToastUtil.showToast(context, context.getString(R.string.author_cancel));
        }
    }

}
