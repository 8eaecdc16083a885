/*
 * Shows the invite screen: the user's avatar, a QR code for a personal invite link built from the
 * stored user id, buttons that share that link to WeChat friends or Moments, and a field for
 * entering someone else's invite code. onCreate keeps the activity context and starts ShareSDK
 * before onCreateView calls init, which wires the views and picks or builds the QR image. Share
 * results arrive through the PlatformActionListener callbacks, which post messages to mHandler so
 * that it shows the toasts. A valid entered code is posted to the invites endpoint with the stored
 * validate token as the Authorization header.
 */
package com.alderia.cn.fragment.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 邀请有奖栏目
 * 
 */
public class InvitedTaskFragment extends Fragment implements View.OnClickListener,
		PlatformActionListener {
	/** 分享成功提示 */
	private static final int UPDATE_UI = 1;
	/** 应用未安裝微信 */
	private static final int AUTHOR_ERROR = 2;
	/**
	 * Activity captured in onCreate; init, the click handlers and the HTTP callbacks all use it,
	 * so they depend on onCreate having run first.
	 */
	private Context mContext;
	private ImageView m2CodeImage;
	private LinearLayout mInvitedWeChatBtn;
	private LinearLayout mInvitedFriendBtn;
	private LinearLayout mInvitedShow;
	private LinearLayout mSureBtn;
	private EditText mInvitedCode;
	/**
	 * Invite link used by both WeChat buttons; it stays null when the stored user id is not
	 * positive, and then the share carries no link.
	 */
	private String codeUrl;
	/**
	 * Share callbacks post here instead of touching the UI directly; the handler is tied to the
	 * looper of the thread that creates the fragment.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_UI:
				JWBCMediaUtils.getInstance().showToast(mContext, "分享成功");
				break;
			case AUTHOR_ERROR:
				// onError puts the share failure in msg.obj; a toast appears only when
				// isWeChatInstall reports false for it, and other failures stay silent.
				Throwable t = (Throwable) msg.obj;
				boolean isExist = JWBCMediaUtils.getInstance()
						.isWeChatInstall(t);
				if (!isExist) {
					JWBCMediaUtils.getInstance().showToast(mContext,
							getString(R.string.not_install_wechat));
				}
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Must run before showShare builds an OnekeyShare; it is called once each time the
		// fragment is created.
		ShareSDK.initSDK(mContext);
	}

	private void init(View view) {
		mInvitedWeChatBtn = (LinearLayout) view.findViewById(R.id.invitedWeChatBtn);
		mInvitedFriendBtn = (LinearLayout) view.findViewById(R.id.invitedFriendBtn);
		mInvitedShow = (LinearLayout) view.findViewById(R.id.setInvitedCodeBtn);
		mSureBtn = (LinearLayout) view.findViewById(R.id.sureBtn);
		mInvitedCode = (EditText) view.findViewById(R.id.invitedCode);
		m2CodeImage = (ImageView) view.findViewById(R.id.invite2Code);
		ImageView inviteHead = (ImageView) view.findViewById(R.id.inviteHeadImage);
		// The avatar is optional: with no stored bitmap the layout's default image stays.
		Bitmap bitmapHead = SharedUtils.getUserImage(mContext);
		if (bitmapHead != null) {
			inviteHead.setImageBitmap(bitmapHead);
		}
		mInvitedWeChatBtn.setOnClickListener(this);
		mInvitedFriendBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		String inviteCode = getInvitedUrl();
		if (inviteCode != null) {
			codeUrl = inviteCode;
		}
		// The QR image is cached as 2code.png. It is generated and saved again for the current
		// user's invite URL; the cached file is loaded only when no invite URL is available.
		String path = LocalStorageUtils.compose2CodeDir();
		String filePath = path + "2code.png";
		File file = new File(filePath);
		// With a null invite URL and no cached file, create2DCoderBitmap is still called with
		// null; nothing is shown or saved unless it returns a bitmap, requested at 200 by 200.
		if (inviteCode != null || !file.exists()) {
			Bitmap bitmap = FileUtils.create2DCoderBitmap(inviteCode, 200, 200);
			if (bitmap != null) {
				m2CodeImage.setImageBitmap(bitmap);
				/** 保存邀请二维码 */
				FileUtils.saveBitmapToLocal(path, "2code.png", bitmap);
			}
		} else {
			Bitmap bitmapShow = FileUtils.getBitmapByPath(filePath);
			if (bitmapShow != null) {
				m2CodeImage.setImageBitmap(bitmapShow);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = (View) inflater.inflate(R.layout.invited, container, false);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitedWeChatBtn:
			showShare(Wechat.NAME, false, codeUrl);
			break;
		case R.id.invitedFriendBtn:
			showShare(WechatMoments.NAME, false, codeUrl);
			break;
		case R.id.sureBtn:
			// Rejecting your own code compares the raw text with the user id as a string: for id
			// 42, "42" is refused but " 42" is sent, because the text is not trimmed.
			String invitedCode = mInvitedCode.getText().toString();
			if (!TextUtils.isEmpty(invitedCode)) {
				int userId = SharedUtils.getUserInfo(mContext).getId();
				if (!invitedCode.equals(String.valueOf(userId))) {
					invitedTo(invitedCode);
				} else {
					JWBCMediaUtils.getInstance().showToast(mContext, "不能输入自己的邀请码哟！");
				}
			} else {
				JWBCMediaUtils.getInstance().showToast(mContext, "请输入邀请码！");
			}
			break;
		}
	}

	/**
	 * 获得邀请URL
	 */
	private String getInvitedUrl() {
		// Appends File.separator, a slash on Android, and the id to the invite path, so id 42
		// gives a link ending in /42; ids of zero or below return null.
		int userId = SharedUtils.getUserInfo(mContext).getId();
		String url = null;
		if (userId > 0) {
			StringBuffer sb = new StringBuffer();
			sb.append("http://www.invite-app.example/invite");
			sb.append(File.separator);
			sb.append(userId);
			url = sb.toString();
		}
		return url;
	}

	public void showShare(String platformToShare, boolean showContentEdit,
			String url) {
		OnekeyShare oks = new OnekeyShare();
		// Both click paths pass false, so setSilent always receives true here.
		oks.setSilent(!showContentEdit);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		oks.setDialogMode();
		// Registers this fragment, so onComplete, onError and onCancel receive the share outcome.
		oks.setCallback(this);
		oks.disableSSOWhenAuthorize();
		oks.setTitle("快来加入啦啦兑吧，为企业宣传出力！");
		oks.setText("手机点一点，轻松赚赚赚!!!");
		// 从本地获取IMAGE_URL
		String fileName = "app_icon.png";
		// writeAssetsToLocal must write the icon before setImagePath points at path plus fileName.
		String path = LocalStorageUtils.composeShareIconDir(fileName);
		FileUtils.writeAssetsToLocal(mContext, path, fileName);
		// 设置分享图片
		oks.setImagePath(path + fileName);
		oks.setUrl(url);
		oks.show(mContext);
	}

	/**
	 * 邀请好友
	 * 
	 * @param invitedCode
	 *            邀请码
	 */
	private void invitedTo(final String invitedCode) {
		try {
			AsyncHttpClient httpClient = new AsyncHttpClient();
			final UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			String validate = userInfo.getValidate();
			// The request is asynchronous, so invitedTo returns before either callback runs, and
			// the entry row stays visible until success.
			httpClient.addHeader("Authorization", validate);
			RequestParams params = new RequestParams();
			params.put("invite", invitedCode);
			String url = "https://www.invite-app.example/api/v1/invites.json";
			httpClient.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					Toast.makeText(mContext, "邀请码发送成功", Toast.LENGTH_LONG).show();
					// On success the invite-code entry row is hidden and the sent code is stored.
					// Failures show a message.
					mInvitedShow.setVisibility(View.GONE);
					SharedUtils.saveUserInviteFirst(mContext, invitedCode);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(mContext, "邀请码发送失败", Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			
		}
		
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Only a message is sent here; mHandler shows the success toast.
		mHandler.sendEmptyMessage(UPDATE_UI);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// Message.obtain takes a pooled message; the throwable travels in obj to the AUTHOR_ERROR
		// branch.
		Message msg = Message.obtain();
		msg.obj = throwable;
		msg.what = AUTHOR_ERROR;
		mHandler.sendMessage(msg);
	}
}
