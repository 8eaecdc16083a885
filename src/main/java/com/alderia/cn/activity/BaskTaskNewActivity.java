/*
 * Runs one picture-sharing task. It loads the task record from the local database using the id in
 * the intent extras, then downloads or reads the task's template image. If the template is a PNG,
 * the user can take or pick a photo, which is cropped and framed into the template. The share
 * button opens a bottom sheet for Weibo or WeChat Moments: an unbound platform goes through
 * account authorization, and a bound one goes through a server permission check and then the
 * one-key share editor. A completed share uploads the shared image, and the server's reply returns
 * through shareCallBackHandler to update per-platform statuses and the ad id in the database.
 * Fields such as filePath, compoundPath, isOneImage and mIsSinaWeiBo carry state between these
 * asynchronous steps.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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
import com.alderia.cn.contorls.ThridBodingManagerNew;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.dialog.BaskDialogFragment;
import com.alderia.cn.impl.CountDownTimeListener;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.HttpClientUtils;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.BottomPopUpWindow;
import com.alderia.cn.view.CountDownTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class BaskTaskNewActivity extends FragmentActivity implements OnClickListener,
		PlatformActionListener,CountDownTimeListener {

	/**
	 * Camera output file on external storage: the capture intent writes here, and the
	 * CAMERA_REQUEST_CODE branch of onActivityResult hands the same file to the crop intent.
	 */
	public static final String SHOW_IMAGE = Environment.getExternalStorageDirectory() + "/showImage.png";
	private Context mContext;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult: gallery pick,
	 * camera capture, then the crop result, which both of the first two lead to.
	 */
	private final static int IMAGE_REQUEST_CODE = 0;
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESULT_REQUEST_CODE = 2;
	/**
	 * Name under the image directory where the framed composite is saved; compoundPath is built
	 * from it in getImageToView.
	 */
	private static final String COMPOUND_IMAGE_NAME = "compound.png";

	/* 初始截图按钮 */
	private ImageView mAddImageBtn;
	private ImageView mBaskIconView;
	private TextView mNowSharedLayoutText;
	private LinearLayout mNowSharedLayout;
	private LinearLayout mCountDownTimeLayout;

	private TextView mSelectOneImage;
	private ImageView baskTempBtn;
	private LinearLayout mNowSharedBtn;
	private TaskInfo mTaskInfo;
	/**
	 * Records which platform the sheet button chose, because TASK_VALIDATE arrives later from the
	 * network callback; the handler resets it to false after use.
	 */
	private boolean mIsSinaWeiBo;
	/**
	 * Content types accepted by tempHandler; a template download answered with any other type goes
	 * to its onFailure.
	 */
	private String[] allowedContentTypes = new String[] { "image/png",
			"image/jpeg" };
	/**
	 * tempFilePath is the template directory and tempFileName the last path segment of the
	 * template link; filePath joins them. All three are set in initImage and read by showShare,
	 * postFile and getImageToView.
	 */
	private String tempFilePath;
	private String tempFileName;
	private String filePath;
	private String compoundPath;// 执行添加边框指令后的文件目录
	/**
	 * True when the template is not a PNG and the template itself is shared; postFile reads it to
	 * upload filePath instead of compoundPath.
	 */
	private boolean isOneImage = false;
	/**
	 * AUTHOR_* codes come from the listener set in author(); TASK_* codes come from validation,
	 * share completion and upload responses. All of them are handled by shareCallBackHandler.
	 */
	private static final int AUTHOR_SUCCESS = 9;
	private static final int AUTHOR_ERROR = 10;
	private static final int AUTHOR_CANCEL = 11;
	private static final int TASK_VALIDATE = 1;
	private static final int TASK_WECHAT_COMPLETE = 2;
	private static final int TASK_WEIBO_COMPLETE = 3;
	private static final int TASK_WB_HAS_DONE = 4;
	private static final int TASK_WX_HAS_DONE = 5;
	private static final int TASK_COMPLETE = 6;

	/**
	 * Created on the main thread while the activity is built, so network and share SDK callbacks
	 * post here and views, toasts and the database are touched from that thread.
	 */
	private Handler shareCallBackHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTHOR_ERROR:
				// Clears the stored authorization, then shows the not-installed toast only when
				// the throwable is judged to mean WeChat is missing.
				JWBCException.getInstance().removeAuthor(mContext);
				Throwable t = (Throwable) msg.obj;
				boolean b = JWBCMediaUtils.getInstance().isWeChatInstall(t);
				if (!b) {
					JWBCMediaUtils.getInstance().showToast(mContext,
							getString(R.string.not_install_wechat));
				}
				ProgressDialogUtils.getInstance().stopProgressDialog();
				break;
			case AUTHOR_CANCEL:
				JWBCMediaUtils.getInstance().showToast(mContext,
						getString(R.string.author_cancel));
				ProgressDialogUtils.getInstance().stopProgressDialog();
				break;
			case TASK_WECHAT_COMPLETE: {

				int status;
				// A server status text equal to "待截图" becomes local WeChat status 3 and opens
				// BaskDialogFragment; any other text becomes 2. arg1 and arg2 carry the id and
				// adId parsed in UploadListener.
				if (((String) msg.obj).equals("待截图")) {
					status = 3;
				} else {
					status = 2;
				}
				int id = msg.arg1;
				int adId = msg.arg2;
				DataBaseHelper.getInstance(mContext).updateWeChatStatusById(
						mTaskInfo.getTaskId(), status,mTaskInfo.getWeChatIncome());
				DataBaseHelper.getInstance(mContext).updateTaskAdIdById(adId,
						id);
				JWBCMediaUtils.getInstance().showToast(mContext,
						getString(R.string.wechat_task_complete));
				
				if(status == 3){
					BaskDialogFragment newFragment = BaskDialogFragment.newInstance();
					newFragment.show(getFragmentManager(), "dialog");
				}

				break;
			}

			case TASK_WEIBO_COMPLETE: {

				// "完成" becomes Weibo status 2 and anything else 1; the income written for Weibo is
				// 0.0, while the WeChat branch writes the task's WeChat income.
				int status = ((String) msg.obj)
						.equals("完成") ? 2
						: 1;
				int wbid = msg.arg1;
				int wbadId = msg.arg2;
				DataBaseHelper.getInstance(mContext).updateTaskAdIdById(wbadId,
						wbid);
				DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(
						mTaskInfo.getTaskId(), status,0.0);
				JWBCMediaUtils.getInstance().showToast(mContext,
						getString(R.string.weibo_task_complete));

				break;
			}

			// Reached when an upload fails with a server message for a platform; the local status
			// for that platform is set to 2.
			case TASK_WB_HAS_DONE: {
				DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(
						mTaskInfo.getTaskId(), 2,0.0);
				break;
			}
			case TASK_WX_HAS_DONE: {
				DataBaseHelper.getInstance(mContext).updateWeChatStatusById(
						mTaskInfo.getTaskId(), 2,0.0);
				break;
			}
			// Posted by onComplete after a successful share, so postFile runs after showShare has
			// set isOneImage and compoundPath for the file that was shared.
			case TASK_COMPLETE: {
				try {
					Platform platform = (Platform) msg.obj;
					postFile(platform);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case TASK_VALIDATE:
				// The server accepted the permission check; the share editor opens for the
				// platform recorded in mIsSinaWeiBo.
				if (mIsSinaWeiBo) {
					showShare(mContext, SinaWeibo.NAME, true);
				} else {
					showShare(mContext, WechatMoments.NAME, true);
				}
				mIsSinaWeiBo = false;
				break;

			case AUTHOR_SUCCESS:
				// Binds the newly authorized account with the server according to the platform
				// name; the share itself is not started on this path.
				Platform platform = (Platform) msg.obj;
				String userId = platform.getName();
				if (userId.equals(SinaWeibo.NAME)) {
					ThridBodingManagerNew.getInstance().thridLoginBonding(mContext,
							platform, "https://www.service.example/api/v1/medium/weibo.json");

				} else if (userId.equals(Wechat.NAME)) {
					ThridBodingManagerNew.getInstance().thridLoginBonding(mContext,
							platform, "https://www.service.example/api/v1/medium/wechat.json");

				}
				ProgressDialogUtils.getInstance().stopProgressDialog();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_task_info_new);
		mContext = this;
		// Registers with the application's activity list before the SDK is initialized; onDestroy
		// stops the SDK again.
		JWBCApplication.getInstance().addActivity(this);
		ShareSDK.initSDK(mContext);
		/* 取出bundle内的数据 */
		Bundle bundle = getIntent().getExtras();
		// The extras key "bask_task_key" holds the task id. mTaskInfo is read from the database
		// here and is used by init and initImage, so both must run after this lookup.
		if (bundle != null) {
			int taskId = bundle.getInt("bask_task_key");
			mTaskInfo = DataBaseHelper.getInstance(mContext).getTaskInfoById(
					taskId);
		}
		/* 初始化view */
		init();
		/* 初始化图片数据 */
		initImage();
		// init set this view to the task's start time; the end time written here replaces it.
		TextView showTime = (TextView) findViewById(R.id.oldTaskTimeLest);
		showTime.setText(mTaskInfo.getEndTime());
	}

	/**
	 * Chooses the add-photo controls by the template's file type, then shows the template from the
	 * local cache or downloads it, and loads the task icon through ImageLoader.
	 */
	private void initImage() {
		String tempLink = mTaskInfo.getBaskTempLink();
		String iconLink = mTaskInfo.getTaskIcon();
		if (!TextUtils.isEmpty(tempLink)) {
			// Takes the text after the last dot. For example, a link ending in "/t/b.png" gives
			// "png", which becomes "PNG" and shows the add-photo controls because such templates
			// are framed with a user photo; any other extension hides them.
			String temp = tempLink.substring(tempLink.lastIndexOf(".") + 1,
					tempLink.length());

			if (temp.toUpperCase().equals("PNG")) {

				mSelectOneImage.setVisibility(View.VISIBLE);

				mAddImageBtn.setVisibility(View.VISIBLE);
			} else {
				mAddImageBtn.setVisibility(View.GONE);
				mSelectOneImage.setVisibility(View.GONE);
			}
			// For the same link, tempFileName is "b.png" and filePath is the temp directory plus
			// "b.png", so the cache is keyed only by the link's file name.
			tempFileName = tempLink.substring(tempLink.lastIndexOf("/") + 1,
					tempLink.length());
			tempFilePath = LocalStorageUtils.composeTempDir();
			filePath = tempFilePath + tempFileName;

			// Downloads only on a cache miss; tempHandler then saves the file and shows it.
			if (!FileUtils.isFileExists(filePath)) {
				ProgressDialogUtils.getInstance().startProgressDialog(mContext,
						getString(R.string.downloading_now));
				HttpClientUtils.downloadTempFile(mContext, tempLink,
						tempFilePath, tempFileName, tempHandler);
			} else {

				final Bitmap taskBitmap = FileUtils.getBitmapByPath(filePath);
				if (taskBitmap != null) {
					// baskTempBtn has no height before layout, so scaling waits for a global
					// layout pass; the listener is not removed and runs again on each later pass.
					ViewTreeObserver treeObserver = baskTempBtn
							.getViewTreeObserver();
					treeObserver
							.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

								@Override
								public void onGlobalLayout() {
									Bitmap bitmap = FileUtils.updateImageRatio(
											taskBitmap,
											baskTempBtn.getHeight());
									baskTempBtn.setImageBitmap(bitmap);
								}

							});

				} else {
					JWBCMediaUtils.getInstance().showToast(mContext,
							getString(R.string.failed_to_get_image));
				}

			}

		}
		if (!TextUtils.isEmpty(iconLink)) {
			ImageLoader.getInstance().displayImage(iconLink, mBaskIconView);
		}
	}

	/**
	 * Decodes the downloaded bytes, saves them under tempFilePath/tempFileName so later visits
	 * read from disk, and scales the bitmap to the current height of baskTempBtn.
	 */
	private BinaryHttpResponseHandler tempHandler = new BinaryHttpResponseHandler(
			allowedContentTypes) {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] binaryData) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			final Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0,
					binaryData.length, options);

			ProgressDialogUtils.getInstance().stopProgressDialog();
			FileUtils
					.saveBitmapToLocal(tempFilePath, tempFileName, bmp);
			Bitmap bitmap = FileUtils.updateImageRatio(bmp,
					baskTempBtn.getHeight());
			baskTempBtn.setImageBitmap(bitmap);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] binaryData, Throwable error) {

			ProgressDialogUtils.getInstance().stopProgressDialog();
		}

		@Override
		public void onRetry(int retryNo) {
			super.onRetry(retryNo);
		}

	};

	/**
	 * Binds views, sets the share button state from the task's statuses, and shows a countdown in
	 * place of the share button when the view status is 4.
	 */
	private void init() {
		/* show标题栏title */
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
		ImageView imaeView = (ImageView) findViewById(R.id.roundImageView);
		imaeView.setVisibility(View.GONE);
		TextView oldTaskDec = (TextView) findViewById(R.id.oldTaskDec);
		oldTaskDec.setText(mTaskInfo.getShareName());
		mSelectOneImage = (TextView) findViewById(R.id.selectOneImage);
		mNowSharedLayoutText = (TextView) findViewById(R.id.nowSharedLayoutText);
		mCountDownTimeLayout = (LinearLayout) findViewById(R.id.countDownTimeLayout);
		mNowSharedLayout = (LinearLayout) findViewById(R.id.nowShared);

		// Any task status other than 1 disables sharing; separately, both platform statuses at 2
		// disable it too, whatever the task status is.
		if (mTaskInfo.getTaskStatus() != 1) {
			mNowSharedLayout.setEnabled(false);
			mNowSharedLayoutText.setText("已完成");
			mNowSharedLayout
					.setBackgroundColor(getResources().getColor(
							R.color.item_bg_pressed));
		} else {
			mNowSharedLayout.setEnabled(true);
			mNowSharedLayoutText.setText("立即分享");
		}
		if (mTaskInfo.getWeiBoStatus() == 2
				&& mTaskInfo.getWeChatStatus() == 2) {
			mNowSharedLayout.setEnabled(false);
			mNowSharedLayoutText.setText("已完成");
			mNowSharedLayout
					.setBackgroundColor(getResources().getColor(
							R.color.item_bg_pressed));
		}

		CountDownTextView taskInfoCountDownTimeText = (CountDownTextView) findViewById(R.id.taskInfoCountDownTimeText);
		taskInfoCountDownTimeText.setCountDownTimeListener(this);
		// View status 4 hides the share button and counts down from now to the task start time;
		// countDownComplete swaps the two layouts back.
		if (mTaskInfo.getViewStatus() == 4) {
			mCountDownTimeLayout.setVisibility(View.VISIBLE);
			mNowSharedLayout.setVisibility(View.GONE);
			mCountDownTimeLayout.setClickable(false);
			String startTime = JWBCMediaUtils.getInstance().getTimeNow(
					new Date());
			long[] times = JWBCMediaUtils.getInstance().setCountDownTime(
					startTime, mTaskInfo.getStartTime());
			taskInfoCountDownTimeText.setTimes(times);
			if (!taskInfoCountDownTimeText.isRolling()) {
				taskInfoCountDownTimeText.start();
			}
		} else {
			mNowSharedLayout.setVisibility(View.VISIBLE);
			mCountDownTimeLayout.setVisibility(View.GONE);
		}
		mBaskIconView = (ImageView) findViewById(R.id.baskIcon);
		TextView titleView = (TextView) findViewById(R.id.oldTaskTitle);
		titleView.setText(mTaskInfo.getTitleName());
		TextView timeView = (TextView) findViewById(R.id.oldTaskTimeLest);
		timeView.setText(mTaskInfo.getStartTime());

		/* 初始化按钮 */
		mNowSharedBtn = (LinearLayout) findViewById(R.id.nowShared);
		baskTempBtn = (ImageView) findViewById(R.id.basktempBg);
		mAddImageBtn = (ImageView) findViewById(R.id.addImageBtn);

		// mNowSharedBtn and mNowSharedLayout are the same nowShared view, so this listener reaches
		// the nowShared case of onClick.
		mNowSharedBtn.setOnClickListener(this);
		mAddImageBtn.setOnClickListener(this);
	}

	/**
	 * Builds the bottom share sheet for the current task. It hides finished platforms, labels the
	 * bonus amounts, and routes each platform button either to authorization or to the server
	 * permission check.
	 */
	private void getShareWindow() {
		LayoutInflater mLinflter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = mLinflter.inflate(R.layout.share_window_new, null);
		TextView bonusWx = (TextView) menuView.findViewById(R.id.bonusWX);
		TextView bonusWb = (TextView) menuView.findViewById(R.id.bonusWB);
		LinearLayout weiboShareLayout = (LinearLayout) menuView
				.findViewById(R.id.weiBoShareLayout);
		LinearLayout wechatShareLayout = (LinearLayout) menuView
				.findViewById(R.id.weChatShareLayout);
		TextView bonusWbText = (TextView) menuView.findViewById(R.id.bonusTypeWB);
		TextView bonusWxText = (TextView) menuView.findViewById(R.id.bonusTypeWX);
		
		int wbStatus = mTaskInfo.getWeiBoStatus();
		int wxStatus = mTaskInfo.getWeChatStatus();

		// Status 2 means that platform is done: its share button is hidden, and with both done
		// the share button reads "已完成".
		if (wbStatus == 2 && wxStatus == 2) {
			weiboShareLayout.setVisibility(View.GONE);
			wechatShareLayout.setVisibility(View.GONE);
			mNowSharedLayout.setEnabled(false);
			mNowSharedLayoutText.setText("已完成");
			mNowSharedLayout.setBackgroundColor(getResources().getColor(
					R.color.item_bg_pressed));
		} else if (wbStatus == 2) {
			weiboShareLayout.setVisibility(View.GONE);
		} else if (wxStatus == 2) {
			wechatShareLayout.setVisibility(View.GONE);
		}
		// Currency 1 labels both bonuses as cash and 2 as coin; any other value keeps the labels
		// from the layout while the amounts stay unset.
		if(mTaskInfo.getCurrency() == 1){//货币单位为现金
			bonusWx.setText("" + mTaskInfo.getWeChatIncome());
			bonusWb.setText("" + mTaskInfo.getWeiBoIncome());
			bonusWbText.setText(getString(R.string.cash));
			bonusWxText.setText(getString(R.string.cash));
		}else if(mTaskInfo.getCurrency() == 2){//货币单位为乐币
			bonusWx.setText("" + mTaskInfo.getWeChatIncome());
			bonusWb.setText("" + mTaskInfo.getWeiBoIncome());
			bonusWxText.setText(getString(R.string.coin));
			bonusWbText.setText(getString(R.string.coin));
		}
		

		LinearLayout wbSharedBtn = (LinearLayout) menuView
				.findViewById(R.id.shareToWeiBoBtn);
		LinearLayout wxSharedBtn = (LinearLayout) menuView
				.findViewById(R.id.shareToWeChatBtn);
		final BottomPopUpWindow mBonusWindow = new BottomPopUpWindow(this,
				menuView);
		// The sheet is anchored to pop_window_id at the bottom centre; showBackGround is paired
		// with hideBackGround when a button closes the sheet.
		mBonusWindow.showAtLocation(findViewById(R.id.pop_window_id),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mBonusWindow.showBackGround();
		/* 设置想到微博按钮中的点击事件 */
		wbSharedBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsSinaWeiBo = true;
				Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				// The stored Weibo binding flag decides the path: unbound goes to author() under a
				// progress dialog, bound goes to validateTaskAuthor. The sheet closes either way.
				boolean state = SharedUtils.getWBBoding(mContext);
				if (!state) {
					ProgressDialogUtils.getInstance().startProgressDialog(
							mContext, getString(R.string.authoring_now));
					author(platform);
				} else {
					validateTaskAuthor("weibo");
				}

				mBonusWindow.hideBackGround();
				mBonusWindow.dismiss();

			}
		});
		/* 设置想到微信朋友圈按钮中的点击事件 */
		wxSharedBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsSinaWeiBo = false;
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				// Same decision for WeChat: authorization uses the Wechat platform, while the
				// later share targets WechatMoments.
				boolean state = SharedUtils.getWXBoding(mContext);
				if (!state) {
					ProgressDialogUtils.getInstance().startProgressDialog(
							mContext, getString(R.string.authoring_now));
					author(platform);
				} else {
					validateTaskAuthor("wechat");
				}
				mBonusWindow.hideBackGround();
				mBonusWindow.dismiss();
			}
		});
	}

	/**
	 * Posts the task id and type ("weibo" or "wechat") with the user's validate token as the
	 * Authorization header. Any JSON success triggers TASK_VALIDATE; a failure shows the server's
	 * error body through JWBCException, or a generic toast when there is no body.
	 */
	private void validateTaskAuthor(String type) {
		int id = mTaskInfo.getTaskId();
		String url = "https://www.service.example/api/v1/ads/" + id + "/permissions.json";
		UserInfo userInfo = SharedUtils.getUserInfo(this);
		String validate = userInfo.getValidate();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", validate);
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("task_type", type);

		client.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				shareCallBackHandler.sendEmptyMessage(TASK_VALIDATE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode,
							mContext, errorResponse.toString());
				} else {
					JWBCMediaUtils.getInstance().showToast(mContext, "分享失败！");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The share button opens the platform sheet; the add button opens the photo source popup.
		switch (v.getId()) {
		case R.id.nowShared:
			getShareWindow();
			break;
		case R.id.addImageBtn:
			showUpdateImgWindow();
			break;

		default:
			break;
		}

	}

	/**
	 * A PNG template needs the framed composite in compoundPath and clears isOneImage; any other
	 * template shares filePath directly and sets isOneImage. The flag must match the file shared,
	 * because postFile later reads it to pick the upload file.
	 */
	public void showShare(Context context, String platformToShare,
			boolean showContentEdit) {
		String link = mTaskInfo.getBaskTempLink();
		String temp = link.substring(link.lastIndexOf(".") + 1, link.length());
		if (temp.toUpperCase().equals("PNG")) {
			if (mTaskInfo != null) {
				if (!TextUtils.isEmpty(compoundPath)) {
					share(context, platformToShare, showContentEdit,
							compoundPath);
					isOneImage = false;
				} else {
					JWBCMediaUtils.getInstance().showToast(mContext,
							"请先选择一张图片！");
				}

			}
		} else {
			isOneImage = true;
			share(context, platformToShare, showContentEdit, filePath);
		}
	}

	/**
	 * Sets up OnekeyShare for one platform in dialog mode, with this activity as the callback, so
	 * onComplete, onError and onCancel below receive the share result.
	 */
	private void share(Context context, String platformToShare,
			boolean showContentEdit, String path) {
		OnekeyShare oks = new OnekeyShare();
		// A showContentEdit of true turns silent mode off, so the edit dialog appears before
		// posting.
		oks.setSilent(!showContentEdit);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}

		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();

		// 在自动授权时可以禁用SSO方式
		oks.setCallback(this);
		oks.disableSSOWhenAuthorize();
		oks.setTitle(mTaskInfo.getShareName());

		// Only Weibo and WeChat Moments get text and an image path; any other platform name shares
		// only the title.
		if (platformToShare.equals(SinaWeibo.NAME)) {

			oks.setText(mTaskInfo.getShareName());
			oks.setImagePath(path);

		} else if (platformToShare.equals(WechatMoments.NAME)) {
			oks.setText(mTaskInfo.getShareName());
			oks.setImagePath(path);
		}

		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Uploads the shared image as a multipart "original_image" field along with the task id, the
	 * platform type and a completion flag. It first writes a zero price for that platform locally.
	 * Nothing is sent when the chosen file is missing or empty.
	 */
	public void postFile(Platform platform) throws Exception {
		String type = null;
		File file = null;
		if (isOneImage) {
			file = new File(filePath);
		} else {
			file = new File(compoundPath);
		}
		final UserInfo userInfo = SharedUtils.getUserInfo(mContext);
		String validate = userInfo.getValidate();
		if (file.exists() && file.length() > 0) {

			String id = String.valueOf(mTaskInfo.getTaskId());
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://www.service.example/api/v1/ads/" + id + "/shaidan.json";
			client.addHeader("Authorization", validate);
			params.put("id", id);

			if (platform.getName().equals(SinaWeibo.NAME)) {
				type = "weibo";
				int wbPrice = 0;
				DataBaseHelper.getInstance(mContext).updateWeiBoPriceById(
						mTaskInfo.getTaskId(), wbPrice);
			} else if (platform.getName().equals(WechatMoments.NAME)) {
				type = "wechat";
				int wxPrice = 0;
				DataBaseHelper.getInstance(mContext).updateWeChatPriceById(
						mTaskInfo.getTaskId(), wxPrice);

			}
			/* 如果2个任务都完成，则在这里设置是否完成 */
			int wechatStatus = mTaskInfo.getWeChatStatus();
			int weiboStatus = mTaskInfo.getWeiBoStatus();
			// onComplete sets the shared platform's status to 2 before this runs. For example, a
			// first Weibo share with WeChat at 1 sends is_complete false, and a later WeChat share
			// then sends true.
			if (wechatStatus == 2
					&& weiboStatus == 2) {
				params.put("is_complete", true);
			} else if (wechatStatus == 2) {
				params.put("is_complete", false);
			} else if (weiboStatus == 2) {
				params.put("is_complete", false);
			}
			params.put("task_type", type);
			params.put("original_image", file);
			// UploadListener keeps the type so that a failure can be mapped back to the right
			// platform.
			client.post(mContext, url, params, new UploadListener(type));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 is RESULT_CANCELED, so a cancelled pick, capture or crop stops here
		// without touching data.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			Intent intent1 = null;
			// The gallery Uri goes to the crop intent from FileUtils, whose result returns as
			// RESULT_REQUEST_CODE.
			intent1 = FileUtils.startPhotoZoom1(data.getData());
			startActivityForResult(intent1, RESULT_REQUEST_CODE);

			break;
		case CAMERA_REQUEST_CODE:
			// The camera already wrote to SHOW_IMAGE through EXTRA_OUTPUT, so the crop is fed that
			// file instead of the returned intent.
			if (FileUtils.hasSdcard()) {
				File tempFile = new File(SHOW_IMAGE);
				Intent intent2 = null;
				intent2 = FileUtils.startPhotoZoom1(Uri.fromFile(tempFile));
				startActivityForResult(intent2, RESULT_REQUEST_CODE);
			} else {
				Toast.makeText(mContext,
						getString(R.string.failed_to_found_sdcard),
						Toast.LENGTH_LONG).show();
			}

			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				getImageToView(data);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提取裁剪之后的图片数据，与模板合成后保存并显示
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// Reads the cropped bitmap from the "data" extra and frames it onto the template. The
		// width is three quarters of the height; for example, a height of 800 gives a width of
		// 600. The result is saved as compound.png, compoundPath is set for showShare, and the add
		// button is hidden.
		Bundle extras = data.getExtras();
		final Bitmap resultBitmap = extras.getParcelable("data");
		final Bitmap frameImage = FileUtils.getBitmapByPath(filePath);
		if (frameImage != null) {
			int height = baskTempBtn.getHeight();
			int width = height * 3 / 4;
			if (frameImage != null) {

				final Bitmap bt = FileUtils.addFrameToImage(resultBitmap,
						frameImage, width, height);
				// This local filePath shadows the field, which keeps pointing at the template.
				String filePath = LocalStorageUtils.composeImageDir();
				compoundPath = filePath + COMPOUND_IMAGE_NAME;
				FileUtils.saveBitmapToLocal(filePath, COMPOUND_IMAGE_NAME,
						bt);

				// The composite is applied on the next layout pass, like the cached template in
				// initImage.
				baskTempBtn.getViewTreeObserver().addOnGlobalLayoutListener(
						new OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								baskTempBtn.setImageBitmap(bt);
							}
						});

				mAddImageBtn.setVisibility(View.GONE);
			}

		} else {
			JWBCMediaUtils.getInstance().showToast(mContext,
					getString(R.string.failed_to_get_image));
		}

	}

	/**
	 * Shows a centred popup with camera, gallery and cancel choices; the camera and gallery
	 * choices start activities whose results return through onActivityResult.
	 */
	private void showUpdateImgWindow() {

		View menuView = LayoutInflater.from(mContext).inflate(
				R.layout.upload_image, null);
		TextView takePhoto = (TextView) menuView
				.findViewById(R.id.upload_take_photo);
		TextView selectAlum = (TextView) menuView
				.findViewById(R.id.upload_from_alum);
		TextView uploadCancel = (TextView) menuView
				.findViewById(R.id.upload_cancel);

		final BottomPopUpWindow mBottomPopUpWindow = new BottomPopUpWindow(
				this, menuView);
		mBottomPopUpWindow.showAtLocation(findViewById(R.id.pop_window_id),
				Gravity.CENTER, 0, 0);
		mBottomPopUpWindow.showBackGround();

		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Without an sdcard the camera choice does nothing and the popup stays open.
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
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				mBottomPopUpWindow.dismiss();
				mBottomPopUpWindow.hideBackGround();

			}
		});

		uploadCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mBottomPopUpWindow.dismiss();
				mBottomPopUpWindow.hideBackGround();

			}
		});

	}

	@Override
	public void onCancel(Platform platform, int i) {
		JWBCMediaUtils.getInstance().showToast(mContext,
				getString(R.string.task_cancel));

	}

	@Override
	public void onError(Platform platform, int i, Throwable t) {
		JWBCMediaUtils.getInstance().showToast(mContext,
				getString(R.string.task_failed));
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> res) {
		
		try {
			if (platform.getName().equals(SinaWeibo.NAME)) {
				mTaskInfo.setWeiBoStatus(2);
			} else if (platform.getName().equals(WechatMoments.NAME)) {
				mTaskInfo.setWeChatStatus(2);
			}

			// Posting TASK_COMPLETE makes postFile run on the handler's thread, after the status
			// change above.
			Message msg = Message.obtain();
			msg.obj = platform;
			msg.what = TASK_COMPLETE;
			shareCallBackHandler.sendMessage(msg);
			setResult(TASK_WECHAT_COMPLETE);
		} catch (Exception e) {
		}

	}

	/**
	 * Removes any stored account first so authorization starts fresh, with SSO turned off.
	 * showUser(null) then starts the flow, and each outcome is posted to shareCallBackHandler.
	 */
	private void author(Platform platform) {
		platform.removeAccount(true);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> hashMap) {

				Message msg = Message.obtain();
				msg.obj = platform;
				msg.what = AUTHOR_SUCCESS;
				shareCallBackHandler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				Message msg = Message.obtain();
				msg.obj = throwable;
				msg.what = AUTHOR_ERROR;
				shareCallBackHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int i) {

				shareCallBackHandler.sendEmptyMessage(AUTHOR_CANCEL);
			}
		});
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(mContext);
	}
	
	/**
	 * Upload response handler for postFile, holding the platform type ("weibo" or "wechat") that
	 * was uploaded.
	 */
	private class UploadListener extends JsonHttpResponseHandler {
		private String mType;

		public UploadListener(String type) {
			mType = type;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {

			HashMap<String, Object> items = JsonUtils.getInstance()
					.getBaskTaskStatus(response);
			if (items != null && items.size() > 0) {
				// A "get_code_key" entry carries a message to show in place of status fields.
				if (items.containsKey("get_code_key")) {
					String content = items.get(
							"get_code_key").toString();
					JWBCMediaUtils.getInstance().showToast(mContext,
							content);

				} else {
					String type = items.get("taskType")
							.toString();
					String status = items.get("status")
							.toString();
					String id = items.get("id")
							.toString();
					String adId = items.get("adId")
							.toString();
					// A taskType of "微信" sends TASK_WECHAT_COMPLETE and "微博" sends
					// TASK_WEIBO_COMPLETE; id and adId are parsed into arg1 and arg2, and an empty
					// adId sends nothing.
					if (!TextUtils.isEmpty(adId)) {
						if (type.equals("微信")) {// 微信状态
							Message msg = new Message();
							msg.obj = status;
							msg.what = TASK_WECHAT_COMPLETE;
							msg.arg1 = Integer.parseInt(id);
							msg.arg2 = Integer.parseInt(adId);
							shareCallBackHandler.sendMessage(msg);

						} else if (type.equals("微博")) {// 微博状态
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
			HashMap<String, Object> results = JsonUtils.getInstance().parseJsonData(result);
			if (results != null && results.size() > 0) {
				// Status 500 shows a generic toast; otherwise a "get_code_key" message is shown
				// and the platform in mType is marked done locally through TASK_WB_HAS_DONE or
				// TASK_WX_HAS_DONE.
				if (statusCode == 500) {
					JWBCMediaUtils.getInstance().showToast(mContext,
							"服务器异常！");
				} else {

					if (results.containsKey("get_code_key")) {
						String resultCode = results.get(
								"get_code_key").toString();
						JWBCMediaUtils.getInstance().showToast(mContext,
								resultCode);

						Message msg = Message.obtain();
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
	
	@Override
	public void countDownComplete(boolean isComplete) {
		if(isComplete){
			mNowSharedLayout.setVisibility(View.VISIBLE);
			mCountDownTimeLayout.setVisibility(View.GONE);
		}
	}
	

}
