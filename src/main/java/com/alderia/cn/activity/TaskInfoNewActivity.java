/*
 * Shows the details of one stored share task and runs its share flow to Weibo or WeChat Moments.
 * The task is loaded from the local database by the id passed in the intent, and init() sets up
 * the share button, countdown and link preview from its status fields. Tapping the share button
 * opens a bottom popup. From there a platform is either authorized and bound first, or checked
 * with the server and then shared through OnekeyShare. HTTP and ShareSDK callbacks all post to
 * shareCallBackHandler, which does the follow-up UI, database writes and server reports on the
 * main thread. mIsSinaWeiBo carries the chosen platform across that async gap.
 */
package com.alderia.cn.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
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
 * Acts as the click listener, share-content customizer, share result listener and countdown
 * listener for its own screen, so most callbacks land on this one instance.
 */
public class TaskInfoNewActivity extends FragmentActivity implements
		OnClickListener, ShareContentCustomizeCallback, PlatformActionListener,
		CountDownTimeListener {

	private Context mContext;
	/**
	 * Set by the popup buttons before any network call and read when TASK_VALIDATE arrives to pick
	 * Weibo (true) or WeChat Moments (false).
	 */
	private boolean mIsSinaWeiBo;
	/**
	 * Null if the intent has no extras; init() and the share flow dereference it without checks.
	 */
	private TaskInfo mTaskInfo;
	private LinearLayout mNowSharedBtn, mCountDownTimeLayout, mNowSharedLayout;
	private TextView mNowSharedText;
	/**
	 * Request code for the storage permission asked for in showShare; its answer comes back in
	 * onRequestPermissionsResult.
	 */
	public static final int READ_EXTERNAL_STORAGE = 123;

	/**
	 * Asset copied into the share icon directory when a Moments share has no usable task icon URL.
	 */
	private static final String FILE_NAME = "app_icon.png";

	/**
	 * What codes for shareCallBackHandler. TASK_COMPLETE is also passed to setResult after a
	 * successful share.
	 */
	private static final int TASK_VALIDATE = 1;
	private static final int TASK_COMPLETE = 2;
	private static final int VALIDATE_STATUS = 3;
	private static final int TASK_NOT_EXIST = 5;
	private static final int WEIBO_COMPLETE = 6;
	private static final int WECHAT_COMPLETE = 7;
	private static final int AUTHOR_SUCCESS = 9;
	private static final int AUTHOR_ERROR = 10;
	private static final int AUTHOR_CANCEL = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_task_info);
		mContext = this;
		ShareSDK.initSDK(mContext);
		JWBCApplication.getInstance().addActivity(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing "trans_task_key" yields 0, so the lookup then runs with id 0.
			int taskId = bundle.getInt("trans_task_key");
			mTaskInfo = DataBaseHelper.getInstance(mContext).getTaskInfoById(
					taskId);
		}

		init();
	}

	private void init() {
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.task));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TaskInfoNewActivity.this.finish();
			}
		});

		ImageView taskImgIcon = (ImageView) findViewById(R.id.roundImageView);
		taskImgIcon.setVisibility(View.GONE);

		mNowSharedText = (TextView) findViewById(R.id.nowSharedText);
		mCountDownTimeLayout = (LinearLayout) findViewById(R.id.countDownTimeLayout);
		mNowSharedLayout = (LinearLayout) findViewById(R.id.nowShared);
		// Status 1 means shareable. Any other status disables the button, greys it and shows the
		// "doing" text.
		if(mTaskInfo.getTaskStatus() != 1){
			mNowSharedLayout.setEnabled(false);
			mNowSharedText.setText(getString(R.string.task_doing));
			mNowSharedLayout.setBackgroundColor(getResources().getColor(R.color.item_bg_pressed));
		}else{
			mNowSharedLayout.setEnabled(true);
			mNowSharedText.setText(getString(R.string.share_now));
		}

		// Runs after the status branch, so a task done on both platforms always shows "complete",
		// even when its task status is 1.
		if (mTaskInfo.getWeiBoStatus() == 2 && mTaskInfo.getWeChatStatus() == 2) {
			mNowSharedLayout.setEnabled(false);
			mNowSharedText.setText(getString(R.string.complete));
			mNowSharedLayout.setBackgroundColor(getResources().getColor(R.color.item_bg_pressed));
		}

		CountDownTextView taskInfoCountDownTimeText = (CountDownTextView) findViewById(R.id.taskInfoCountDownTimeText);
		taskInfoCountDownTimeText.setCountDownTimeListener(this);
		// View status 4 means the task has not started. The share button is hidden behind a
		// countdown from now to the task start time, and countDownComplete swaps them back when it
		// ends.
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

		String weiboLink = mTaskInfo.getWeiBoShareLink();
		String wechatLink = mTaskInfo.getWeChatShareLink();
		ProgressWebView webView = (ProgressWebView) findViewById(R.id.taskLinkId);
		webView.getSettings().setJavaScriptEnabled(true);
		// Both links present loads the WeChat link. If the Weibo link is empty, the WeChat link is
		// loaded even if it is empty too. Otherwise the Weibo link is loaded.
		if (!TextUtils.isEmpty(weiboLink)
				&& !TextUtils.isEmpty(wechatLink)) {
			webView.loadUrl(wechatLink);
		} else {
			if (TextUtils.isEmpty(weiboLink)) {
				webView.loadUrl(wechatLink);
			} else if (TextUtils.isEmpty(wechatLink)) {
				webView.loadUrl(weiboLink);
			}
		}

		webView.setWebViewClient(new TaskWebViewClient());

		// Same view as mNowSharedLayout, looked up again to attach the activity's onClick.
		mNowSharedBtn = (LinearLayout) findViewById(R.id.nowShared);
		mNowSharedBtn.setOnClickListener(this);
	}

	/**
	 * Keeps http and https navigation inside the preview web view and blocks every other scheme.
	 */
	private class TaskWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean shouldOverride = true;
			// Non-web schemes return true, which tells the WebView the load is handled, so it goes
			// nowhere.
			if (!url.startsWith("http:") && !url.startsWith("https:")) {

			} else {
				view.loadUrl(url);
				shouldOverride = false;
			}

			return shouldOverride;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			// Only a failure of the main page shows a toast; failed sub-resources such as images
			// stay silent.
			if (request.isForMainFrame()) {
				JWBCMediaUtils.getInstance().showToast(mContext, "加载失败！");
			}
		}
	}

	/**
	 * Builds and shows the bottom popup with one row per platform that is still open, with its
	 * reward. Each row either starts authorization or goes to the server permission check.
	 */
	private void getNomalTaskShareWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater
				.inflate(R.layout.share_window_new, null, false);
		TextView bonusWx = (TextView) menuView.findViewById(R.id.bonusWX);
		TextView bonusWb = (TextView) menuView.findViewById(R.id.bonusWB);
		TextView decText = (TextView) menuView.findViewById(R.id.shareDecText);
		LinearLayout weiboShareLayout = (LinearLayout) menuView
				.findViewById(R.id.weiBoShareLayout);
		LinearLayout wechatShareLayout = (LinearLayout) menuView
				.findViewById(R.id.weChatShareLayout);
		TextView bonusWbText = (TextView) menuView
				.findViewById(R.id.bonusTypeWB);
		TextView bonusWxText = (TextView) menuView
				.findViewById(R.id.bonusTypeWX);
		int wbStatus = mTaskInfo.getWeiBoStatus();
		int wxStatus = mTaskInfo.getWeChatStatus();

		// A platform whose status is 2 is already shared, so its row is hidden. With both at 2 the
		// button was disabled in init(), so this popup is not reached from it.
		if (wbStatus == 2) {
			weiboShareLayout.setVisibility(View.GONE);
		}

		if (wxStatus == 2) {
			wechatShareLayout.setVisibility(View.GONE);
		}

		Double wxIncome = mTaskInfo.getWeChatIncome();
		Double wbIncome = mTaskInfo.getWeiBoIncome();

		// Both incomes are unboxed for the comparison. When both are 0, the reward texts are
		// hidden and the WeChat label reads as news instead of a bonus.
		if (wxIncome == 0 && wbIncome == 0) {
			bonusWxText.setText("资讯");
			decText.setVisibility(View.GONE);
			bonusWx.setVisibility(View.GONE);
			bonusWb.setVisibility(View.GONE);
		} else {
			// Currency 1 labels the amounts as cash and 2 as coins; any other value leaves the
			// layout's default labels.
			if (mTaskInfo.getCurrency() == 1) {
				bonusWx.setText("" + wxIncome);
				bonusWb.setText("" + wbIncome);
				bonusWbText.setText(getString(R.string.cash));
				bonusWxText.setText(getString(R.string.cash));
			} else if (mTaskInfo.getCurrency() == 2) {
				bonusWx.setText("" + mTaskInfo.getWeChatIncome());
				bonusWb.setText("" + mTaskInfo.getWeiBoIncome());
				bonusWxText.setText(getString(R.string.coin));
				bonusWbText.setText(getString(R.string.coin));
			}
		}

		LinearLayout wbSharedBtn = (LinearLayout) menuView
				.findViewById(R.id.shareToWeiBoBtn);
		LinearLayout wxSharedBtn = (LinearLayout) menuView
				.findViewById(R.id.shareToWeChatBtn);
		final BottomPopUpWindow mBonusWindow = new BottomPopUpWindow(this,
				menuView);
		View mainView = findViewById(R.id.layout);
		mBonusWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mBonusWindow.showBackGround();
		wbSharedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsSinaWeiBo = true;
				Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				// Not bound yet: a progress dialog is shown and authorization starts with SSO
				// enabled; the result returns as an AUTHOR_* message. Bound: the server is asked
				// whether this user may take the task.
				boolean isBoding = SharedUtils.getWBBoding(mContext);
				if (!isBoding) {
					ProgressDialogUtils.getInstance().startProgressDialog(
							mContext,
							getString(R.string.authoring_now));
					author(platform, false);
				} else {
					validateTaskAuthor("weibo");
				}
				mBonusWindow.hideBackGround();
				mBonusWindow.dismiss();
			}
		});
		wxSharedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsSinaWeiBo = false;
				// Authorization uses the Wechat platform, but the share itself later goes to
				// WechatMoments. author() is called with true here, so SSO is disabled for WeChat.
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				boolean isBoding = SharedUtils.getWXBoding(mContext);
				if (!isBoding) {
					ProgressDialogUtils.getInstance().startProgressDialog(
							mContext,
							getString(R.string.authoring_now));
					author(platform, true);
				} else {
					validateTaskAuthor("wechat");
				}

				mBonusWindow.hideBackGround();
				mBonusWindow.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nowShared:
			// Only task type 1 opens the share popup; other types ignore the tap.
			if (mTaskInfo.getTaskType() == 1) {
				getNomalTaskShareWindow();
			}
			break;
		}
	}

	// 分享
	public void showShare(Context context, String platformToShare,
			boolean showContentEdit, String url) {
		// Starts the storage permission check with READ_EXTERNAL_STORAGE as its request code,
		// which the Moments branch needs to read the copied icon file.
		JWBCMediaUtils.getInstance().isNewSdk(this, READ_EXTERNAL_STORAGE);
		if (mTaskInfo != null) {
			OnekeyShare oks = new OnekeyShare();
			// Callers pass true, so the share editor is shown instead of a silent share.
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// Share results come back to this activity's onComplete, onError and onCancel.
			oks.setCallback(this);
			oks.disableSSOWhenAuthorize();

			oks.setTitle(mTaskInfo.getShareName());

			// 是否有网址
			if (url != null) {
				String shareName = mTaskInfo.getShareName();
				if (platformToShare.equals(SinaWeibo.NAME)) {
					oks.setText(shareName);
					oks.setShareContentCustomizeCallback(this);
				} else if (platformToShare.equals(WechatMoments.NAME)) {
					oks.setTitle(shareName);
					String icon = mTaskInfo.getTaskIcon();
					// The literal string "null" is treated like an empty icon. Both fall back to
					// the bundled asset copied to local storage.
					if (!TextUtils.isEmpty(icon) && !icon.equals("null")) {
						String iconLink = mTaskInfo.getTaskIcon();
						oks.setImageUrl(iconLink);
					} else {
						String path = LocalStorageUtils
								.composeShareIconDir(FILE_NAME);
						FileUtils.writeAssetsToLocal(mContext, path, FILE_NAME);
						oks.setImagePath(path + FILE_NAME);
					}
					oks.setUrl(url);
				}
			}

			oks.show(context);
		}
	}

	/**
	 * Asks the server whether this user may take the task on the given platform. Any success
	 * response, whatever its body, posts TASK_VALIDATE, which opens the share dialog.
	 */
	private void validateTaskAuthor(String type) {
		int id = mTaskInfo.getTaskId();
		String url = "https://www.backend.example/api/v2/ads/" + id
				+ "/permissions.json";
		String validate = SharedUtils.getUserInfo(this).getValidate();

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
				// A failure with a JSON body goes to the shared error handler. Without one, for
				// example on a network failure, only a generic failure toast is shown.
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
	public void onShare(Platform platform, ShareParams paramsToShare) {
		// Weibo text becomes share name plus Weibo link, because showShare set only the text for
		// that platform.
		if (platform.getName().equals(SinaWeibo.NAME)) {
			String text = paramsToShare.getText();
			paramsToShare.setText(text + mTaskInfo.getWeiBoShareLink());
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		// Share succeeded. The in-memory status is set to 2 and a platform message is posted that
		// updates the database. VALIDATE_STATUS is posted after it, so the local update is handled
		// before the server report.
		String type = null;
		String name = platform.getName();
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
		// Lets the screen that opened this one see result code 2 and refresh its task list.
		setResult(TASK_COMPLETE);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		JWBCMediaUtils.getInstance().showToast(mContext, "分享失败！");
	}

	/**
	 * Created on the main thread with the activity, so every posted message is handled on the UI
	 * thread. That allows toasts, dialogs and database writes from network and ShareSDK callbacks.
	 */
	private Handler shareCallBackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VALIDATE_STATUS:
				String type = (String) msg.obj;
				validateTaskStatus(type);
				break;
			case TASK_VALIDATE:
				// mIsSinaWeiBo comes from the popup button. A repeat share still proceeds after
				// the "done" toast.
				if (mIsSinaWeiBo) {
					if (mTaskInfo.getWeiBoStatus() == 2) {
						JWBCMediaUtils.getInstance().showToast(
								mContext,
								TaskInfoNewActivity.this
										.getString(R.string.task_done));
					}
					showShare(mContext, SinaWeibo.NAME, true,
							mTaskInfo.getWeiBoShareLink());
				} else {
					if (mTaskInfo.getWeChatStatus() == 2) {
						JWBCMediaUtils.getInstance().showToast(
								mContext,
								TaskInfoNewActivity.this
										.getString(R.string.task_done));
					}
					showShare(mContext, WechatMoments.NAME, true,
							mTaskInfo.getWeChatShareLink());
					mIsSinaWeiBo = false;
				}
				break;
			// Persists Weibo status 2 with income 0.0 for this task in the local database.
			case WEIBO_COMPLETE:
				JWBCMediaUtils.getInstance().showToast(
						mContext,
						TaskInfoNewActivity.this
								.getString(R.string.weibo_task_complete));
				DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(
						mTaskInfo.getTaskId(), 2, 0.0);
				break;
			case WECHAT_COMPLETE:
				JWBCMediaUtils.getInstance().showToast(
						mContext,
						TaskInfoNewActivity.this
								.getString(R.string.wechat_task_complete));
				DataBaseHelper.getInstance(mContext).updateWeChatStatusById(
						mTaskInfo.getTaskId(), 2, 0.0);
				break;
			case TASK_COMPLETE:
				JWBCMediaUtils.getInstance().showToast(
						mContext,
						TaskInfoNewActivity.this
								.getString(R.string.task_complete));
				break;
			// msg.obj names the platform and arg1 carries the task id to mark as done locally.
			case TASK_NOT_EXIST:
				String methodName = (String) msg.obj;
				int id = msg.arg1;
				if (methodName.equals("weibo")) {
					DataBaseHelper.getInstance(mContext)
							.updateWeiBoStatusById(id, 2, 0.0);
				} else if (methodName.equals("wechat")) {
					DataBaseHelper.getInstance(mContext)
							.updateWeChatStatusById(id, 2, 0.0);
				}
				break;
			// After authorization, the Platform is passed to the binding manager with the backend
			// endpoint for that platform. The progress dialog from the popup is closed in every
			// AUTHOR_* case.
			case AUTHOR_SUCCESS:
				Platform platform2 = (Platform) msg.obj;
				String platformName = platform2.getName();
				if (platformName.equals(SinaWeibo.NAME)) {
					ThridBodingManagerNew.getInstance()
							.thridLoginBonding(
									TaskInfoNewActivity.this,
									platform2,
									"https://www.backend.example/api/v1/medium/weibo.json");
				} else if (platformName.equals(Wechat.NAME)) {
					ThridBodingManagerNew.getInstance()
							.thridLoginBonding(
									TaskInfoNewActivity.this,
									platform2,
									"https://www.backend.example/api/v1/medium/wechat.json");
				}
				ProgressDialogUtils.getInstance().stopProgressDialog();
				break;
			case AUTHOR_ERROR:
				Throwable throwable = (Throwable) msg.obj;
				// Clears the stored authorization. The error is then checked for a missing WeChat
				// client, in which case an install hint is shown.
				JWBCException.getInstance().removeAuthor(mContext);
				boolean isExist = JWBCMediaUtils.getInstance().isWeChatInstall(
						throwable);
				if (!isExist) {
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
			}
		}
	};

	// 验证能否赚取收益
	private void validateTaskStatus(String methodName) {
		// Reports a completed share so the server can credit it. is_complete is true only when
		// both platforms now have status 2. Example: Weibo just finished (2) and WeChat still 0
		// sends false. If neither is 2, the parameter is left out.
		String id = String.valueOf(mTaskInfo.getTaskId());
		String url = "https://www.backend.example/api/v2/ads/" + id
				+ "/zhuanfa.json";
		String validate = SharedUtils.getUserInfo(this).getValidate();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", validate);
		RequestParams params = new RequestParams();
		int weiboStatus = mTaskInfo.getWeiBoStatus();
		int wechatStatus = mTaskInfo.getWeChatStatus();
		if (weiboStatus == 2
				&& wechatStatus == 2) {
			params.put("is_complete", Boolean.valueOf(true));
		} else if (weiboStatus == 2) {
			params.put("is_complete", Boolean.valueOf(false));
		} else if (wechatStatus == 2) {
			params.put("is_complete", Boolean.valueOf(false));
		}

		params.put("id", id);
		params.put("task_type", methodName);
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					HashMap<String, Object> items = JsonUtils.getInstance()
							.parseJsonData(response.toString());
					if (items != null && items.size() > 0) {
						// The server message under get_code_key is shown to the user as a toast.
						if (items.containsKey("get_code_key")) {
							String resultCode = items.get(
									"get_code_key")
									.toString();
							JWBCMediaUtils.getInstance().showToast(mContext,
									resultCode);
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode,
							mContext, errorResponse.toString());
				}
			}
		});
	}

	/**
	 * Clears any stored account on the platform and attaches a listener that only forwards results
	 * to shareCallBackHandler, so UI work stays on the main thread. It then requests the user,
	 * which starts authorization.
	 */
	private void author(Platform platform, boolean disableSso) {
		platform.removeAccount(true);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				Message msg = Message.obtain();
				msg.what = AUTHOR_SUCCESS;
				msg.obj = platform;
				shareCallBackHandler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Message msg = Message.obtain();
				msg.obj = throwable;
				msg.what = AUTHOR_ERROR;
				shareCallBackHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				shareCallBackHandler.sendEmptyMessage(AUTHOR_CANCEL);
			}
		});
		platform.SSOSetting(disableSso);
		platform.showUser(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Paired with ShareSDK.initSDK in onCreate.
		super.onDestroy();
		ShareSDK.stopSDK(mContext);
	}

	@Override
	public void countDownComplete(boolean isComplete) {
		// Fired when the start-time countdown ends: the share button returns in place of the
		// timer.
		if (isComplete) {
			mNowSharedLayout.setVisibility(View.VISIBLE);
			mCountDownTimeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case READ_EXTERNAL_STORAGE:
			// Only an explicit denial shows a toast; an empty result array, as when the request is
			// interrupted, shows nothing.
			if (grantResults.length > 0
					&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				JWBCMediaUtils.getInstance().showToast(mContext, "拒绝就不好玩了哦");
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}
	}

}
