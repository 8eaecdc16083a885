/*
 * Runs one share task screen. It shows the task's details, downloads a template frame and an icon,
 * and lets the user take or pick a photo, which is cropped and drawn into the frame as a compound
 * image. Sharing goes through these steps: a share button either authorizes and binds the platform
 * or asks the server for permission; a granted permission opens the ShareSDK share dialog with the
 * compound image; a completed share uploads that image, and the server's reply updates the local
 * task database. Network and SDK callbacks pass their outcome as messages to shareCallBackHandler,
 * so the follow-up work runs on the main thread. compoundPath must be set by a crop result before
 * sharing, and mIsSinaWeiBo carries the chosen platform from the button tap to the moment
 * permission is granted.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.contorls.ThridBodingManager;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.dialog.BaskDialogFragment;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.HttpClientUtils;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.alderia.cn.view.BottomPopUpWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own share callback: showShare passes it to OnekeyShare, so onComplete,
 * onError and onCancel below receive share results.
 */
public class BaskTaskActivity extends FragmentActivity implements OnClickListener,
		PlatformActionListener {

    /**
     * Fixed path in the external storage root. The camera writes its photo here through
     * EXTRA_OUTPUT, and the crop step then reads it back.
     */
    public static final String SHOW_IMAGE = Environment.getExternalStorageDirectory() + "/showImage.png";
    private static final String COMPOUND_IMAGE_NAME = "compound.png";
    /**
     * Message codes dispatched by shareCallBackHandler and mHandler. They only need to be distinct
     * within one handler's switch, so sharing numbers with the request codes below causes no
     * clash.
     */
    private static final int TASK_VALIDATE = 1;
    private static final int TASK_WECHAT_COMPLETE = 2;
    private static final int TASK_WEIBO_COMPLETE = 3;
    private static final int TASK_WB_HAS_DONE = 4;
    private static final int TASK_WX_HAS_DONE = 5;
    private static final int TASK_COMPLETE = 6;
    private static final int AUTHOR_COMPLETE = 7;
    private static final int AUTHOR_SUCCESS = 9;
    private static final int AUTHOR_ERROR = 10;
    private static final int AUTHOR_CANCEL = 11;
    /**
     * Request codes for onActivityResult: 0 is a gallery pick, 1 is a camera shot and 2 is the
     * crop result that both of them lead to.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private Context mContext;
    private TaskInfo mTaskInfo;
    /**
     * Full local path of the template frame (temp dir plus file name). It is set in initImage and
     * read again in onActivityResult to frame the cropped photo.
     */
    private String filePath;
    private String tempFilePath;
    private String tempFileName;
    private String iconFilePath;
    private String iconFileName;
    /**
     * Stays null until a crop result has been framed and saved. showShare refuses to share while
     * it is empty, and postFile uploads the file it names.
     */
    private String compoundPath;
    private LinearLayout mMoneyAwardBtn;
    private LinearLayout mNowSharedBtn;
    private ImageView baskTempBtn;
    private ImageView mBaskIconView;
    private ImageView mAddImageBtn;
    /**
     * Set by the Weibo or WeChat popup button. It is read when validation succeeds to choose the
     * share platform, then reset.
     */
    private boolean mIsSinaWeiBo;
    private UserInfo userInfo;
    /**
     * Content types accepted by the two binary download handlers. With the loopj library, a
     * response of any other type goes to onFailure instead of onSuccess.
     */
    private String[] allowedContentTypes = new String[] {"image/png","image/jpeg"};

    /**
     * 判断任务成功与否
     */
    private HttpRequestResultListener taskValidateListener = new HttpRequestResultListener(){

        // Handles the server reply to validateTask. The outcome is not acted on here; it is posted
        // to shareCallBackHandler as TASK_VALIDATE, so the share dialog opens on the main thread.
        @Override
        public void httpResultListener(String result, int statusCode) {
            HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
            if(items != null && items.size() > 0){
                // The value under get_code_key is both the success flag ("1") and the text shown
                // to the user when validation is refused.
                String status = items.get("get_code_key").toString();
                // token验证错误
                if(statusCode == 401){
                    JWBCMediaUtils.getInstance().showToast(mContext, status);
                    // 清除数据
                    SharedUtils.clearUserInfo(mContext);
                    SharedUtils.clearThridLoginInfo(mContext);

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    JWBCApplication.getInstance().exitApp();
                }else{
                    boolean flag;
                    // 任务验证完成，开始分享任务
                    if(status.equals("1")){
                        flag = true;
                        Message msg = Message.obtain();
                        msg.what = TASK_VALIDATE;
                        msg.obj = flag;
                        shareCallBackHandler.sendMessage(msg);
                    }else if(items.containsKey("get_code_key")){
                        flag = false;
                        JWBCMediaUtils.getInstance().showToast(mContext, status);

                        Message msg = Message.obtain();
                        msg.what = TASK_VALIDATE;
                        msg.obj = flag;
                        shareCallBackHandler.sendMessage(msg);
                    }
                }
            }
        }};

    /**
     * Created while the activity is constructed on the main thread, so messages sent from worker
     * threads and SDK callbacks are handled on the UI thread.
     */
    private Handler shareCallBackHandler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // 任务验证完成，开始分享任务
            case TASK_VALIDATE:
                // Only a true flag opens the share dialog. A Weibo choice shares to SinaWeibo, and
                // every other choice shares to WechatMoments.
                boolean flag = (Boolean) msg.obj;
                if(flag){
                    if(mIsSinaWeiBo){
                        showShare(mContext, SinaWeibo.NAME, true);
                    }else{
                        showShare(mContext, WechatMoments.NAME, true);
                    }
                    // Reset after each granted validation, so the next one defaults to
                    // WechatMoments unless the Weibo button sets the flag again.
                    mIsSinaWeiBo = false;
                }
                break;
                // 微信分享成功
            case TASK_WECHAT_COMPLETE:
                // Maps the server status text to a local WeChat status. "待截图" gives 3 and also
                // opens BaskDialogFragment; any other text gives 2.
                int wxStatus;
                String tempStatus = (String) msg.obj;
                if(tempStatus.equals("待截图")){
                    wxStatus = 3;
                }else{
                    wxStatus = 2;
                }
                // arg1 is the record id and arg2 the ad id, both parsed from the upload reply in
                // UploadListener.onSuccess.
                int id = msg.arg1;
                int wxAdId = msg.arg2;
                // The WeChat status is stored against the task id with 0 as its last value, and
                // the ad id is stored against the record id from the reply.
                DataBaseHelper.getInstance(mContext).updateWeChatStatusById(mTaskInfo.getTaskId(), wxStatus, 0);
                DataBaseHelper.getInstance(mContext).updateTaskAdIdById(wxAdId, id);
                JWBCMediaUtils.getInstance().showToast(mContext, "分享任务完成！");
                if(wxStatus == 3){
                    BaskDialogFragment dialog = BaskDialogFragment.newInstance();
                    dialog.show(getFragmentManager(), "dialog");
                }
                break;
                // 微博分享成功
            case TASK_WEIBO_COMPLETE:
                int wbStatus;
                String wbTempStatus = (String) msg.obj;
                // The Weibo mapping differs from WeChat's: "完成" gives 2 and anything else gives 1.
                // There is no dialog step.
                if(wbTempStatus.equals("完成")){
                    wbStatus = 2;
                }else{
                    wbStatus = 1;
                }
                int wbid = msg.arg1;
                int wbadId = msg.arg2;
                DataBaseHelper.getInstance(mContext).updateTaskAdIdById(wbadId, wbid);
                DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(mTaskInfo.getTaskId(), wbStatus, 0);
                JWBCMediaUtils.getInstance().showToast(mContext, "分享任务完成！");
                break;
                // 微博已分享完成
            case TASK_WB_HAS_DONE:
                // Sent when the upload was refused with an error code. The local Weibo status is
                // forced to 2 (done) so the popup shows it as finished.
                DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(mTaskInfo.getTaskId(), 2, 0);
                break;
                // 微信已分享完成
            case TASK_WX_HAS_DONE:
                // Same as the Weibo case above, but for the WeChat status.
                DataBaseHelper.getInstance(mContext).updateWeChatStatusById(mTaskInfo.getTaskId(), 2, 0);
                break;
            case TASK_COMPLETE:
                // 任务分享成功
                try {
                    Platform platform = (Platform) msg.obj;
                    // Uploads the compound image for the platform that finished sharing. An
                    // exception raised while building the upload ends this step with no message.
                    postFile(compoundPath, platform);
                } catch (Exception e) {
                }
                break;
            // 平台授权
            case AUTHOR_SUCCESS:
                JWBCMediaUtils.getInstance().showToast(mContext, "授权成功！");
                ProgressDialogUtils.getInstance().stopProgressDialog();
                break;
            case AUTHOR_ERROR:
                // 授权失败
                JWBCMediaUtils.getInstance().showToast(mContext, "授权失败！");
                // AUTHOR_ERROR carries the SDK's Throwable. isWeChatInstall inspects it to add a
                // second toast when WeChat is missing.
                Throwable t = (Throwable) msg.obj;
                // 检查是否安装微信
                boolean isExist = JWBCMediaUtils.getInstance().isWeChatInstall(t);
                if(!isExist){
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.not_install_wechat));
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
                break;
            // 用户取消授权
            case AUTHOR_CANCEL:
                JWBCMediaUtils.getInstance().showToast(mContext, "取消授权！");
                ProgressDialogUtils.getInstance().stopProgressDialog();
                break;
            }
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: ShareSDK is initialised before any share, mTaskInfo is read from the
		// extras before init uses it, and init looks up the image views before initImage writes
		// into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_task_info);
		mContext = this;
        JWBCApplication.getInstance().addActivity(this);
        ShareSDK.initSDK(mContext);
        userInfo = SharedUtils.getUserInfo(mContext);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The task arrives under "bask_task_key". Without extras mTaskInfo stays null, and
            // init dereferences it.
            mTaskInfo = (TaskInfo) bundle.get("bask_task_key");
        }
        init();
        initImage();
        // This view was given the start time in init; setting it here replaces that text with the
        // end time.
        TextView showTime = (TextView) findViewById(R.id.oldTaskTimeLest);
        showTime.setText(mTaskInfo.getEndTime());
	}

    private void initImage(){
        // Template and icon links come as separate extras. Each is served from a local cache file
        // when one exists, and is downloaded otherwise.
        String link = getIntent().getStringExtra("templink");
        String iconLink = getIntent().getStringExtra("taskicon");

        String urlTemp = JWBCMediaUtils.getInstance().combineDownLoadUrl(link);

        if(!TextUtils.isEmpty(urlTemp)){
            // The file name is the last path segment of the combined URL; for example
            // ".../frames/a1.png" gives "a1.png". The directory string is joined to it directly,
            // so it must end with a separator.
            tempFileName = urlTemp.substring(urlTemp.lastIndexOf("/") + 1, urlTemp.length());
            tempFilePath = LocalStorageUtils.composeTempDir();
            filePath = tempFilePath + tempFileName;
            boolean fileExists = FileUtils.isFileExists(filePath);
            if(!fileExists){
                // The download is asynchronous. tempHandler saves the bitmap under the same
                // directory and name, so the next visit finds the file and skips the download.
                HttpClientUtils.downloadTempFile(mContext, urlTemp, tempFilePath, tempFileName, tempHandler);
            }else{
                Bitmap taskBitmap = FileUtils.getBitmapByPath(filePath);
                if(taskBitmap != null){
                    baskTempBtn.setImageBitmap(taskBitmap);
                }else{
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.failed_to_get_image));
                }
            }
        }

        // Unlike the template, the icon is tested for emptiness on the raw link, before
        // combineDownLoadUrl.
        if(!TextUtils.isEmpty(iconLink)){
            String urlIcon = JWBCMediaUtils.getInstance().combineDownLoadUrl(iconLink);
            iconFileName = urlIcon.substring(urlIcon.lastIndexOf("/")+1, urlIcon.length());
            iconFilePath = LocalStorageUtils.composeTaskIconDir();
            String iconLocalPath = iconFilePath + iconFileName;
            boolean iconExists = FileUtils.isFileExists(iconLocalPath);
            if (!iconExists) {
                HttpClientUtils.downloadTempFile(mContext, urlIcon, iconFilePath, iconFileName, iconHandler);
            }else{
                Bitmap iconBitmap = FileUtils.getBitmapByPath(iconLocalPath);
                if(iconBitmap != null){
                    mBaskIconView.setImageBitmap(iconBitmap);
                }else{
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.failed_to_get_image));
                }
            }
        }
    }

    /**
     * Saves and shows a downloaded template. With inSampleSize 2 each dimension is halved, so
     * 800x1200 becomes 400x600 at a quarter of the memory. The reduced bitmap is what gets cached,
     * so later cache hits load the smaller image too.
     */
    private BinaryHttpResponseHandler tempHandler = new BinaryHttpResponseHandler(allowedContentTypes){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            Options options = new Options();
            options.inSampleSize = 2;
            // decodeByteArray returns null when the bytes are not a decodable image, and that null
            // is passed on to the save call and the view.
            Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, options);

            FileUtils.saveBitmapToLocal(tempFilePath, tempFileName, bmp);
            // 显示Bitmap
            baskTempBtn.setImageBitmap(bmp);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        }

        @Override
        public void onRetry(int retryNo) {
            super.onRetry(retryNo);
        }
    };

    /**
     * Same flow as tempHandler, but the icon is decoded at full resolution and cached in the task
     * icon directory.
     */
    private BinaryHttpResponseHandler iconHandler = new BinaryHttpResponseHandler(allowedContentTypes){
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);

            FileUtils.saveBitmapToLocal(iconFilePath, iconFileName, bmp);
            // 显示ICON
            mBaskIconView.setImageBitmap(bmp);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        }

        @Override
        public void onRetry(int retryNo) {
            super.onRetry(retryNo);
        }
    };

	/**
	 * 初始化数据
	 */
	private void init() {
		// Title bar setup: a visible title and a back control that only finishes the activity.
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("晒单任务");
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 不显示每日任务
		ImageView dailyTaskView = (ImageView) findViewById(R.id.roundImageView);
		dailyTaskView.setVisibility(View.GONE);

		// 设置父任务名称
		TextView oldTaskDec = (TextView) findViewById(R.id.oldTaskDec);
		oldTaskDec.setText(mTaskInfo.getShareName());

		// 获取Icon
        mBaskIconView = (ImageView) findViewById(R.id.baskIcon);

		// 设置子任务名
		TextView titleView = (TextView) findViewById(R.id.oldTaskTitle);
		titleView.setText(mTaskInfo.getTitleName());
		// 设置开始时间
		TextView timeView = (TextView) findViewById(R.id.oldTaskTimeLest);
		// Start time shown here is overwritten by onCreate once init returns.
		timeView.setText(mTaskInfo.getStartTime());

		mMoneyAwardBtn = (LinearLayout) findViewById(R.id.moneyAward);
		mNowSharedBtn = (LinearLayout) findViewById(R.id.nowShared);
		// 模板图像
		baskTempBtn = (ImageView) findViewById(R.id.basktempBg);
		mAddImageBtn = (ImageView) findViewById(R.id.addImageBtn);

		// All three controls route to onClick(View), which dispatches on the view id.
		mMoneyAwardBtn.setOnClickListener(this);
		mNowSharedBtn.setOnClickListener(this);
		baskTempBtn.setOnClickListener(this);
	}

	/**
	 * 立即分享按钮
	 */
	private void getSharedWindow() {
		// Builds the bottom share popup. Its two buttons either authorize an unbound platform or
		// validate the task before sharing.
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = mLayoutInflater.inflate(
				R.layout.shared_window, null);
		// 微博分享
		final ImageButton wbSharedBtn = (ImageButton) menuView.findViewById(R.id.wbBtn);
		// 朋友圈分享
		final ImageButton friendSharedBtn = (ImageButton) menuView
				.findViewById(R.id.friendBtn);

		// 微博分享状态
		int wbStatus = mTaskInfo.getWeiBoStatus();
		// 微信分享状态
		int wxStatus = mTaskInfo.getWeChatStatus();
		// Status 2 means the platform is already done; only the background image changes, and the
		// button still responds to taps.
		if(wbStatus == 2){
			wbSharedBtn.setBackgroundResource(R.mipmap.wb_done);
		}

		if(wxStatus == 2){
			friendSharedBtn.setBackgroundResource(R.mipmap.friend_done);
		}

		final BottomPopUpWindow mSharedWindow = new BottomPopUpWindow(BaskTaskActivity.this,
				menuView);
		// 底部弹出位置
		mSharedWindow.showAtLocation(findViewById(R.id.pop_window_id),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mSharedWindow.showBackGround();
		//微博分享
		wbSharedBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//微博
				mIsSinaWeiBo = true;
				Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				// If the platform is not yet bound, it is authorized and bound first. author does
				// not go on to validateTask, so the user must tap again after binding to share.
				boolean isBoding = SharedUtils.getWBBoding(mContext);
				if(!isBoding){
					ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.authoring_now));
					author(platform);
				}else{
					// "weibo" is sent as task_type and also decides nothing else here; the
					// platform choice travels through mIsSinaWeiBo.
					validateTask("weibo");
				}

				mSharedWindow.hideBackGround();
				mSharedWindow.dismiss();
			}
		});

		friendSharedBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//微信
				mIsSinaWeiBo = false;
				// Authorization uses the Wechat platform, while the share itself goes to
				// WechatMoments in shareCallBackHandler.
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				boolean isBoding = SharedUtils.getWXBoding(mContext);
				if(!isBoding){
					ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.authoring_now));
					author(platform);
				}else{
					validateTask("wechat");
				}
				mSharedWindow.dismiss();
				mSharedWindow.hideBackGround();
			}
		});
	}

	/**
	 * 赚金币按钮
	 */
	private void getBonusWindow() {
		// Shows the reward per platform in a bottom popup.
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = mLayoutInflater.inflate(
				R.layout.bonus_window, null);
		// 微信奖励
		final TextView bonusWx = (TextView) menuView.findViewById(R.id.bonusWX);
		// 微博奖励
		final TextView bonusWb = (TextView) menuView.findViewById(R.id.bonusWB);
		// Currency 1 shows the raw amount as cash. Currency 2 shows coins rounded to a whole
		// number, so 12.6 gives "13". Any other value leaves the layout's default text.
		if(mTaskInfo.getCurrency()==1){
			bonusWx.setText("现金"+" "+mTaskInfo.getWeChatIncome());
			bonusWb.setText("现金"+" "+mTaskInfo.getWeiBoIncome());
		}else if(mTaskInfo.getCurrency() == 2){
			// 金币保留整数
			DecimalFormat df = new DecimalFormat("#0");
			bonusWx.setText("金币"+" "+df.format(mTaskInfo.getWeChatIncome()));
			bonusWb.setText("金币"+" "+df.format(mTaskInfo.getWeiBoIncome()));
		}


		// This control only closes the reward popup.
		LinearLayout wbSharedBtn = (LinearLayout) menuView
				.findViewById(R.id.bonusCancelBtn);


		final BottomPopUpWindow mBonusWindow = new BottomPopUpWindow(BaskTaskActivity.this,
				menuView);
		// 底部弹出位置
		mBonusWindow.showAtLocation(findViewById(R.id.pop_window_id),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mBonusWindow.showBackGround();
		wbSharedBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mBonusWindow.hideBackGround();
				mBonusWindow.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches the three controls registered in init: reward popup, share popup and image
		// upload popup.
		switch (v.getId()) {
		case R.id.moneyAward:
			// 赚金币
			getBonusWindow();
			break;
		case R.id.nowShared:
			// 立即分享
			getSharedWindow();
			break;
		case R.id.basktempBg:
		    //显示图片上传界面
		    showUpdateImgWindow();
			break;

		default:
			break;
		}
	}

    /**
     * Opens the ShareSDK dialog for one platform with the compound image. showContentEdit true
     * turns silent mode off, so the user can edit the text before sending.
     */
    public void showShare(Context context, String platformToShare, boolean showContentEdit) {

        // Guards against sharing before a photo has been cropped and framed, because compoundPath
        // is only set in onActivityResult.
        if(mTaskInfo == null || TextUtils.isEmpty(compoundPath)){
            JWBCMediaUtils.getInstance().showToast(mContext, "请先选择一张图片！");
            return;
        }
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if(platformToShare != null){
            oks.setPlatform(platformToShare);
        }
        oks.setDialogMode();
        // 分享有回调
        oks.setCallback(BaskTaskActivity.this);
        oks.disableSSOWhenAuthorize();

        oks.setTitle(mTaskInfo.getShareName());
        // Weibo and WechatMoments receive the same text and image; any other platform name gets
        // only the title.
        if(platformToShare.equals(SinaWeibo.NAME)){
            oks.setText(mTaskInfo.getShareName());
            oks.setImagePath(compoundPath);
        }else if(platformToShare.equals(WechatMoments.NAME)){
            oks.setText(mTaskInfo.getShareName());
            oks.setImagePath(compoundPath);
        }
        // 启动分享GUI
        oks.show(context);
    }

    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(mContext);
        super.onDestroy();
    }

    /**
     * 分享前验证任务
     */
    private void validateTask(String tool){
        // Asks the server whether this task may be shared on the given tool. The JSON body holds
        // the task id and task_type, and it is posted on a worker thread with the stored token;
        // the reply goes to taskValidateListener.
        HashMap<String, Object> loginInfos = new HashMap<String, Object>();
        int id = mTaskInfo.getTaskId();
        loginInfos.put("id", id);
        loginInfos.put("task_type", tool);

        JSONObject jsonObject = JsonUtils.getInstance().compoundJsonData(loginInfos);
        final String content = String.valueOf(jsonObject);
        // The permission endpoint embeds the task id in its path.
        final String url = "https://www.api.example/api/v1/ads/" + id + "/permissions.json";

        final String validate=SharedUtils.getUserInfo(BaskTaskActivity.this).getValidate();
        ThreadUtils.addRunnable(new Runnable() {
            @Override
            public void run() {
                HttpConnectionUtils.getInstance().httpPost(url, content,validate,taskValidateListener);
            }
        });
    }

    /**
     * 完成任务，上传晒单图片
     */
    public void postFile(String path, Platform platform) throws Exception {
        // Uploads the shared compound image with multipart params: id, task_type, an optional
        // is_complete flag and original_image. Nothing is sent when the file is missing or empty.
        String type = null;
        File file = new File(path);
        UserInfo userInfo=SharedUtils.getUserInfo(mContext);
        String validate=userInfo.getValidate();
        if (file.exists()&&file.length()>0) {
            String id = String.valueOf(mTaskInfo.getTaskId());
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://www.api.example/api/v1/ads/" + id + "/shaidan.json";
            client.addHeader("Authorization", validate);
            params.put("id", id);
            // The local price for the platform just used is set to 0 before the upload starts.
            if(platform.getName().equals(SinaWeibo.NAME)){
                type = "weibo";
                // 微博已使用,分享完成置0
                DataBaseHelper.getInstance(mContext).updateWeiBoPriceById(mTaskInfo.getTaskId(), 0);
            }else if(platform.getName().equals(WechatMoments.NAME)){
                type = "wechat";
                // 微信已使用，分享完成置零
                DataBaseHelper.getInstance(mContext).updateWeChatPriceById(mTaskInfo.getTaskId(), 0);
            }
            int wechatStatus = mTaskInfo.getWeChatStatus();
            int weiboStatus = mTaskInfo.getWeiBoStatus();
            // is_complete is true only when both statuses are 2; WeChat 2 with Weibo 1 gives
            // false. onComplete has just set the current platform to 2, and if neither is 2 the
            // flag is left out.
            if(wechatStatus == 2 && weiboStatus == 2){
                params.put("is_complete", true);
            }else if(wechatStatus == 2){
                params.put("is_complete", false);
            }else if(weiboStatus == 2){
                params.put("is_complete", false);
            }
            params.put("task_type", type);
            params.put("original_image", file);
            // The type is handed to UploadListener so that an error reply can mark the right
            // platform as done.
            client.post(mContext, url, params, new UploadListener(type));
        }
    }

    /**
     * 拍照、相册选图及裁剪的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, shot or crop is ignored. Each successful pick or shot is sent on to
        // the crop intent, whose result comes back under RESULT_REQUEST_CODE.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // 裁剪相册中选取的图片
                Intent intent = FileUtils.startPhotoZoom1(data.getData());
                startActivityForResult(intent, RESULT_REQUEST_CODE);
                break;
            case CAMERA_REQUEST_CODE:
                // 判断SD卡是否存在，如果不存在给出提示,否则进行拍照并截取
                if (!FileUtils.hasSdcard()) {
                    Toast.makeText(mContext,
                            getString(R.string.failed_to_found_sdcard),
                            Toast.LENGTH_LONG).show();
                } else {
                    // The camera saved its photo to SHOW_IMAGE through EXTRA_OUTPUT, so the crop
                    // reads from that file rather than from data.
                    File tempFile = new File(SHOW_IMAGE);
                    Intent cameraIntent = FileUtils.startPhotoZoom1(Uri.fromFile(tempFile));
                    startActivityForResult(cameraIntent, RESULT_REQUEST_CODE);
                }
                break;
            case RESULT_REQUEST_CODE:
                if (data != null) {
                    // The crop step returns its bitmap in the "data" extra.
                    Bitmap resultBitmap = data.getExtras().getParcelable("data");
                    // 获取图片，并添加边框，生成分享文件
                    Bitmap frameImage = FileUtils.getBitmapByPath(filePath);
                    if(frameImage != null){
                        // 获取ImageView高宽
                        int height = baskTempBtn.getHeight();
                        // The frame is 3:4 and sized from the ImageView height; a height of 801
                        // gives 801*3/4 = 600 after integer division.
                        int width = height*3/4;
                        if(frameImage != null){
                            Bitmap bt = FileUtils.addFrameToImage(resultBitmap, frameImage, width, height);
                            // This local filePath hides the field. The compound goes to the image
                            // directory under a fixed name, so each new crop overwrites the
                            // previous compound.
                            String filePath = LocalStorageUtils.composeImageDir();
                            compoundPath = filePath + COMPOUND_IMAGE_NAME;
                            FileUtils.saveBitmapToLocal(filePath, COMPOUND_IMAGE_NAME, bt);
                            BitmapDrawable bd = new BitmapDrawable(getResources(),bt);
                            baskTempBtn.setImageDrawable(bd);
                            // Once a compound image is shown, the add-image hint is hidden.
                            mAddImageBtn.setVisibility(View.GONE);
                        }
                    }else{
                        JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.failed_to_get_image));
                    }
                }
                break;
            }
        }
    }


    private void showUpdateImgWindow(){
        // Centered popup offering camera, gallery or cancel. Each choice that starts an activity
        // also closes the popup.
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View menuView = mLayoutInflater.inflate(R.layout.upload_image,null);
        // 拍照
        final TextView takePhoto = (TextView) menuView.findViewById(R.id.upload_take_photo);
        // 相册
        final TextView selectAlum = (TextView) menuView.findViewById(R.id.upload_from_alum);
        // 取消
        final TextView uploadCancel = (TextView) menuView.findViewById(R.id.upload_cancel);


        final BottomPopUpWindow mBottomPopUpWindow = new BottomPopUpWindow(BaskTaskActivity.this,menuView);
        // 居中弹出
        mBottomPopUpWindow.showAtLocation(findViewById(R.id.pop_window_id),Gravity.CENTER, 0, 0);
        mBottomPopUpWindow.showBackGround();

        takePhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFromCapture = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an SD card the tap does nothing and the popup stays open.
                if (FileUtils.hasSdcard()) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(SHOW_IMAGE)));
                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    mBottomPopUpWindow.dismiss();
                    mBottomPopUpWindow.hideBackGround();
                }
            }
        });

        selectAlum.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_PICK);
                startActivityForResult(intentFromGallery,
                        IMAGE_REQUEST_CODE);
                mBottomPopUpWindow.dismiss();
                mBottomPopUpWindow.hideBackGround();
            }
        });

        uploadCancel.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomPopUpWindow.dismiss();
                mBottomPopUpWindow.hideBackGround();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Share callbacks for cancel and error only show a toast; no status or database change
        // happens.
        JWBCMediaUtils.getInstance().showToast(mContext, "任务取消分享！");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        JWBCMediaUtils.getInstance().showToast(mContext, "任务分享失败！");
    }

    @Override
    public void onComplete(Platform platform, int action,
            HashMap<String, Object> res) {
        // Marks the shared platform as done on mTaskInfo first, because postFile reads both
        // statuses to build is_complete. The upload itself runs from shareCallBackHandler.
        try {
            if(platform.getName().equals(SinaWeibo.NAME)){
                // 微博分享完成
                mTaskInfo.setWeiBoStatus(2);
            }else if(platform.getName().equals(WechatMoments.NAME)){
                // 微信分享完成
                mTaskInfo.setWeChatStatus(2);
            }
            Message msg = Message.obtain();
            msg.obj = platform;
            msg.what = TASK_COMPLETE;
            shareCallBackHandler.sendMessage(msg);
        } catch (Exception e) {
            JWBCMediaUtils.getInstance().showToast(mContext, "任务失败！");
        }
    }

    /**
     * 第三方登录授权
     */
    private void author(Platform platform){
        // Authorizes a platform and binds it to the user's account. Each SDK callback is turned
        // into a handler message, so progress dialog and toast work runs on the main thread.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform errorPlatform, int action, Throwable throwable) {
                // 授权失败
                Message msg = Message.obtain();
                msg.obj = throwable;
                msg.what = AUTHOR_ERROR;
                shareCallBackHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int action,
                    HashMap<String, Object> res) {
                // 授权成功
                shareCallBackHandler.sendEmptyMessage(AUTHOR_SUCCESS);
                //先取得登录平台的名称
                String platformName = platform.getName();
                if (platformName.equals(SinaWeibo.NAME)) {
                    // 微博授权成功之后的绑定操作
                    ThridBodingManager.getInstance().thridLoginBonding(mContext, platform, "https://www.api.example/api/v1/medium/weibo.json");
                }else if (platformName.equals(Wechat.NAME)) {
                    // 微信授权之后的绑定操作
                    ThridBodingManager.getInstance().thridLoginBonding(mContext, platform, "https://www.api.example/api/v1/medium/wechat.json");
                }
            }

            @Override
            public void onCancel(Platform cancelPlatform, int action) {
                // 用户取消授权
                shareCallBackHandler.sendEmptyMessage(AUTHOR_CANCEL);
            }
        });
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        // 获取用户资料
        platform.showUser(null);
    }

    /**
     * Separate handler that only shows toasts for TASK_WB_HAS_DONE and AUTHOR_COMPLETE and stops
     * the dialog for the latter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TASK_WB_HAS_DONE:
                    JWBCMediaUtils.getInstance().showToast(mContext, "任务分享成功！");
                    break;
                case AUTHOR_COMPLETE:
                    ProgressDialogUtils.getInstance().stopProgressDialog();
                    JWBCMediaUtils.getInstance().showToast(mContext, "授权成功！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the upload reply. Success routes the server's task type, status and ids to
     * shareCallBackHandler; an error code marks the platform as already done.
     */
    private class UploadListener  extends JsonHttpResponseHandler {

        private String mType;

        public UploadListener(String type) {
            this.mType = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                JSONObject response) {
            // getBaskTaskStatus returns either an error under get_code_key or the fields taskType,
            // status, id and adId.
            HashMap<String, Object> items = JsonUtils.getInstance().getBaskTaskStatus(response);
            if(items != null && items.size() > 0){
                if(items.containsKey("get_code_key")){
                    String content = items.get("get_code_key").toString();
                    JWBCMediaUtils.getInstance().showToast(mContext, content);
                }else{
                    String type = items.get("taskType").toString();
                    String status = items.get("status").toString();
                    String id = items.get("id").toString();
                    //判断当前任务是否已有AdId 表中的ID
                    String adId = items.get("adId").toString();

                    // With an empty adId no message is sent, so the local database is left
                    // unchanged.
                    if(!TextUtils.isEmpty(adId)){
                        // The server names the platform in text: "微信" goes to the WeChat update
                        // and "微博" to the Weibo update. Id and adId must be numeric for parseInt.
                        if(type.equals("微信")){
                            Message msg = new Message();
                            msg.obj = status;
                            msg.what = TASK_WECHAT_COMPLETE;
                            msg.arg1 = Integer.parseInt(id);
                            msg.arg2 = Integer.parseInt(adId);
                            shareCallBackHandler.sendMessage(msg);
                        }else if(type.equals("微博")){
                            Message msg = new Message();
                            msg.obj = status;
                            msg.what = TASK_WEIBO_COMPLETE;
                            msg.arg1 = Integer.parseInt(id);
                            msg.arg2 = Integer.parseInt(adId);
                            shareCallBackHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                Throwable throwable, JSONObject errorResponse) {
            String result = String.valueOf(errorResponse);
            // The error body is turned back into a string and parsed with the same parser as the
            // validation reply.
            HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
            if(items != null && items.size() > 0){
                // A 500 status only shows a toast; the platform status is left as it was.
                if (statusCode == 500) {
                    JWBCMediaUtils.getInstance().showToast(mContext, "服务器异常！");
                } else if (items.containsKey("get_code_key")) {
                    String resultCode = items.get("get_code_key").toString();
                    JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
                    Message msg = Message.obtain();
                    // mType comes from postFile. If it is neither "weibo" nor "wechat", what stays
                    // 0, which matches no case in shareCallBackHandler.
                    if ("weibo".equals(mType)) {
                        msg.what = TASK_WB_HAS_DONE;
                    } else if ("wechat".equals(mType)) {
                        msg.what = TASK_WX_HAS_DONE;
                    }
                    shareCallBackHandler.sendMessage(msg);
                }
            }
        }
    }
}
