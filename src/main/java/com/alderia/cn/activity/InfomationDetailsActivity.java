/*
 * Shows one news post in a WebView, with like/unlike and share actions. onCreate reads the post id
 * and loadPost fetches the post. Its response fills iconUrl, title, liked and link, updates the
 * like button and loads link into the page. Sharing checks for an SD card, reuses the post's
 * cached icon file or downloads it, and shows a bottom sheet of three platforms. Picking one hands
 * the title, link and image to OnekeyShare. toggleLike sends like or unlike based on liked, then
 * sets liked and the button from the server's reply.
 */
package com.alderia.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import cn.sharesdk.yixin.moments.YixinMoments;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.PostInfo;
import com.alderia.cn.widget.BottomView;
import com.alderia.cn.widget.MyWebViewClient;
import com.alderia.cn.widget.ProgressDialog;
import com.alderia.cn.widget.ProgressWebView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 资讯详情
 */
public class InfomationDetailsActivity extends BaseActivity {
    /**
     * Same as this; used where an anonymous callback or runnable needs the activity as a Context.
     */
    private Context context;
    private int postId;
    /**
     * iconUrl, title, liked and link stay at their defaults until loadPost's response arrives;
     * sharing before then finds iconUrl null and downloads nothing.
     */
    private String iconUrl;
    private String title;
    private boolean liked;
    private String link;
    private BottomView bottomView;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.iv_dz)
    ImageView iv_dz;
    @BindView(R.id.tv_dz)
    TextView tv_dz;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra gives 0, and the post URL is built with it.
        postId = getIntent().getIntExtra("id", 0);
        context = this;
        setContentView(R.layout.activity_infomation);
        ButterKnife.bind(this);
        // Sets a translucent pixel format on the window before the WebView starts drawing.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Enabling JavaScript lets scripted article pages run inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        tv_title_bar.setVisibility(View.VISIBLE);
        loadPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "资讯详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "资讯详情");
        // The page reloads on every pause, so it starts again from the current URL when the user
        // comes back.
        webView.reload();
    }
    private void loadPost() {
        String url = "https://www.taskapp.example/api/v4/posts/" + postId + ".json";

        String token = UserPrefs2.getToken();
        OkHttpUtils.get().url(url)
                .addHeader("Authorization", token).build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onResponse(Object response, int id) {
                       handleResponse((String) response,id);
                    }



                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed at the top of handleResponse.
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }
                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        ProgressDialog.getInstance().stopProgressDialog();
                        PostInfo post = null;
                        try {
                            post = JSON.parseObject(response, PostInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (post != null) {
                            PostInfo.PostBean postBean = post.getPost();
                            if (postBean != null) {
                                // Kept in fields for later use: iconUrl and title by sharing,
                                // liked by toggleLike, link by sharing and the WebView.
                                iconUrl = postBean.getIcon();
                                title = postBean.getTitle();
                                liked = postBean.isIs_liked();
                                link = postBean.getLink();
                                // "取消" on the button means tapping it will unlike, and "点赞" means
                                // it will like; toggleLike uses the same liked flag.
                                if (liked) {
                                    iv_dz.setImageResource(R.mipmap.btn_dz_ch);
                                    tv_dz.setText("取消");
                                } else {
                                    iv_dz.setImageResource(R.mipmap.btn_dz);
                                    tv_dz.setText("点赞");
                                }
                                tv_title_bar.setText(title);
                                webView.loadUrl(link);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.ll_share, R.id.ll_dz})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("user_id", UserPrefs2.getId() + "");
                map.put("c_f_id", UserPrefs2.getCFId() + "");
                map.put("mobile", UserPrefs2.getMobile() + "");
                // The post title is the event label, so sharing before the post loads logs a null
                // label.
                TCAgent.onEvent(this, "资讯分享", title, map);
                shareArticle();
                break;

            case R.id.ll_dz:
                toggleLike();
                break;

        }
    }
    /**
     * 分享文章
     */
    private void shareArticle() {
        if (StorageUtils.isSdCardAvailable()) {
            // The cache file is named per post: post 42 uses "infomation42.jpg", so a second share
            // of the same post skips the download.
            String imageName = "infomation" + postId + ".jpg";
            String destinationPath = StorageUtils.getSdCardPath() + StoragePaths.imageDir;
            File destinationFile = new File(destinationPath + File.separator + imageName);
            if (!destinationFile.exists()) {
                // The download runs asynchronously, and the share sheet opens only from its
                // success callback.
                downloadImage(imageName, destinationPath);
            } else {
                showShareDialog(destinationFile.getPath());
            }
        } else {
            ToastUtil.showToast(context, getString(R.string.tpl_no_sdcard));
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(final String imageName, String destinationPath) {
        // If no icon URL was received, nothing happens: no download, no toast and no share sheet.
        if (iconUrl != null) {
            OkHttpUtils.get().url(iconUrl)
                    .build()
                    .execute(new FileCallBack(destinationPath, imageName) {
                        @Override
                        public void onResponse(Object response, int id) {
                            onFileDownloaded((File) response, id);
                        }

                        public void onFileDownloaded(File response, int id) {
                            ProgressDialog.getInstance().stopProgressDialog();
                            showShareDialog(response.getPath());
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.d("onError:" + e.toString());
                            ProgressDialog.getInstance().stopProgressDialog();
                            ToastUtil.showToast(context, "图片下载失败");
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The progress dialog started here is stopped on both the success path
                            // and the error path.
                            ProgressDialog.getInstance().startProgressDialog(context, getString(R.string.downloading_now));
                        }
                    });
        }
    }

    /**
     * 分享弹窗
     */
    private void showShareDialog(final String imagePath) {
        // A new sheet is built on each call and replaces the field; shareToPlatform dismisses
        // whichever sheet was assigned last.
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut,
                R.layout.dialog_share_to);
        View dialogView = bottomView.getView();
        LinearLayout ll_wechat_moments = (LinearLayout) dialogView.findViewById(R.id.ll_wechatmoments);
        LinearLayout ll_sinaweibo = (LinearLayout) dialogView.findViewById(R.id.ll_sinaweibo);
        LinearLayout ll_yixin_moments = (LinearLayout) dialogView.findViewById(R.id.ll_yixinmoments);
        ll_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(imagePath, WechatMoments.NAME);
            }
        });
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(imagePath, SinaWeibo.NAME);
            }
        });
        ll_yixin_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(imagePath, YixinMoments.NAME);
            }
        });
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    /**
     * 分享到指定平台
     */
    private void shareToPlatform(String imagePath, String name) {
        // The sheet is closed before the share UI opens.
        bottomView.dismissBottomView();

        ShareSDK.initSDK(this);

        //初始化OnekeyShare
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(name);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // For WeChat Moments the tweet request is sent at once, before sharing finishes, and no
        // callback is set. For the other platforms it is sent only after OnekeyShare reports
        // completion.
        if(WechatMoments.NAME.equals(name)){
            tweetPost();
        }else{
            // 设置分享后的回调接口
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Each callback is posted with runOnUiThread, so the request and the toasts
                    // run on the main thread.
                    runOnUiThread(new TweetRunnable(context));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    runOnUiThread(new ShareFailedRunnable(context));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    runOnUiThread(new ShareCancelledRunnable(context));
                }
            });
        }
        //分享标题
        oks.setTitle(title);
        //text是分享文本
        oks.setText(title + link);
        //imagePath是本地图片路径
        oks.setImagePath(imagePath);
        // setUrl is skipped when link is null, and only the title, text and image are passed.
        if (link != null) {
            oks.setUrl(link);
        }
        //启动分享GUI
        oks.show(this);
    }
    private void tweetPost() {
        String url = "https://www.taskapp.example/api/v4/posts/" + postId + "/tweet.json";
        // Sends a POST to the post's tweet endpoint with the auth header. The callback adds
        // nothing, so the reply gets only JsonCallback's default handling.
        OkHttpUtils.post().url(url).addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(this) {
        });
    }

    /**
     * Static nested class holding only a weak reference, so the posted runnable does not keep the
     * activity strongly reachable.
     */
    private static class TweetRunnable implements Runnable {
        private WeakReference<Context> contextRef;

        private TweetRunnable(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            // The cast requires the context passed in to be this activity.
            InfomationDetailsActivity activity = ((InfomationDetailsActivity)contextRef.get());
            activity.tweetPost();
        }
    }

    private void toggleLike() {
        String url;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", UserPrefs2.getId() + "");
        map.put("c_f_id", UserPrefs2.getCFId() + "");
        map.put("mobile", UserPrefs2.getMobile() + "");
        // The current liked flag picks the endpoint: a liked post sends unlike, otherwise like.
        // The analytics event matches that choice.
        if (liked) {
            url = "https://www.taskapp.example/api/v4/posts/" + postId + "/unlike.json";
            TCAgent.onEvent(this, "资讯详情", "取消点赞", map);
        } else {
            TCAgent.onEvent(this, "资讯详情", "点赞", map);
            url = "https://www.taskapp.example/api/v4/posts/" + postId + "/like.json";
        }

        // The PUT is sent with an empty form body; the action lies in the URL alone.
        FormBody.Builder formBuilder = new FormBody.Builder();
        OkHttpUtils.put().url(url).addHeader("Authorization", UserPrefs2.getToken())
                .requestBody(formBuilder.build())
                .build().execute(new JsonCallback(this){
                    @Override
                    public void onResponse(Object response, int id) {
                       handleResponse((String) response,id);
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        PostInfo post = null;
                        try {
                            post = JSON.parseObject(response, PostInfo.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (post != null) {
                            PostInfo.PostBean postBean = post.getPost();
                            if (postBean != null) {
                                // The new state comes from the server's reply, not from flipping
                                // the local flag; if the reply has no post, liked and the button
                                // stay unchanged.
                                liked = postBean.isIs_liked();

                                if (liked) {
                                    iv_dz.setImageResource(R.mipmap.btn_dz_ch);
                                    tv_dz.setText("取消");
                                } else {
                                    iv_dz.setImageResource(R.mipmap.btn_dz);
                                    tv_dz.setText("点赞");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the WebView's history first and leaves the activity only
        // when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the share-failed toast; it holds the context weakly, like TweetRunnable.
     */
    private static class ShareFailedRunnable implements Runnable {
        private WeakReference<Context> contextRef;

        private ShareFailedRunnable(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            ToastUtil.showToast(contextRef.get(), "分享失败");
        }
    }
    /**
     * Shows the share-cancelled toast, posted from the share callback's onCancel.
     */
    private static class ShareCancelledRunnable implements Runnable {
        private WeakReference<Context> contextRef;

        private ShareCancelledRunnable(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            ToastUtil.showToast(contextRef.get(), "分享已取消");
        }
    }
    

}
