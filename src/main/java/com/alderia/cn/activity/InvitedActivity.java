/*
 * Lets a user share an invite link by WeChat and enter someone else's invite code. init builds the
 * share link from the stored user id, draws it as a QR image, and wires the share buttons, the
 * entry section and the confirm button to onClick. Share buttons call showShare, which hands
 * results back through the PlatformActionListener methods; these post messages to mHandler, which
 * shows the toasts. The confirm button checks the entered code and calls invitedTo, whose success
 * hides the entry section and stores the code so onResume keeps it hidden later.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alderia.cn.R;
import com.alderia.cn.utils.FileUtils;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

public class InvitedActivity extends Activity implements View.OnClickListener,PlatformActionListener{

	/**
	 * Base address that getInvitedUrl extends into the share link.
	 */
	private String invited = "http://www.service-host.example/";
	
	private LinearLayout mInvitedWeChatBtn;//微信好友
	private LinearLayout mInvitedFriendBtn;//微信朋友圈
	private LinearLayout mInvitedBtn;//输入邀请码的底部按钮
	private LinearLayout mInvitedShow;//点击 我知道后显示的总布局
	private LinearLayout mSureBtn;//确认
	
	private EditText mInvitedCode;
	private ImageView m2CodeImage;
	
	/**
	 * Share link passed to showShare; it stays null when the stored user id is not positive.
	 */
	private String codeUrl;
	
	private Context mContext;
	
	/**
	 * Message codes that the share callbacks post to mHandler.
	 */
	private final static int UPDATE_UI = 0X01;
	private final static int AUTHOR_ERROR = 0X02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invited);
		mContext = this;
		
		//使用SSDK之前一定要调用此方法
		ShareSDK.initSDK(mContext);
		// Runs after ShareSDK is initialised, because the share buttons it wires rely on the SDK.
		init();
	}
	
	private void init() {
		TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.regist_user));
		LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mInvitedWeChatBtn = (LinearLayout)findViewById(R.id.invitedWeChatBtn);
		mInvitedFriendBtn = (LinearLayout)findViewById(R.id.invitedFriendBtn);
		mInvitedShow = (LinearLayout)findViewById(R.id.setInvitedCodeBtn);
		// Both fields point at the same view, so hiding either one hides the whole code-entry
		// section.
		mInvitedBtn = mInvitedShow;
		mSureBtn = (LinearLayout)findViewById(R.id.sureBtn);
		mInvitedCode = (EditText)findViewById(R.id.invitedCode);
		m2CodeImage = (ImageView)findViewById(R.id.invite2Code);
		mInvitedWeChatBtn.setOnClickListener(this);
		mInvitedFriendBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		mInvitedBtn.setOnClickListener(this);
		
		// With user id 42 this yields the base address followed by invite?id=42.
		String inviteCode = getInvitedUrl();
		if(inviteCode != null){
			codeUrl = inviteCode;
		}
		// A 200 by 200 QR image of the link; it is only shown when the bitmap is not null.
		Bitmap bitmap = FileUtils.create2DCoderBitmap(inviteCode,200,200);
		if(bitmap != null){
			m2CodeImage.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果输入过邀请码隐藏输入邀请码的按钮
		if(!TextUtils.isEmpty(SharedUtils.getUserInviteFirst(mContext))){
			mInvitedBtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invitedWeChatBtn:
					showShare(Wechat.NAME,false,codeUrl);
				break;
			case R.id.invitedFriendBtn:
					showShare(WechatMoments.NAME,false,codeUrl);
				break;
			case R.id.sureBtn:
				//判断输入的邀请码是否是自己的
				String invitedCode = mInvitedCode.getText().toString();
				if(!TextUtils.isEmpty(invitedCode)){
					// The entry is compared with the user id as a decimal string: for id 42, "42"
					// is refused, while any other text is sent.
					if (!invitedCode.equals(String.valueOf(SharedUtils.getUserInfo(mContext).getId()))) {
						invitedTo(invitedCode);
					}else {
						JWBCMediaUtils.getInstance().showToast(mContext, "不能输入自己的邀请码哟！");
					}
				}else {
					JWBCMediaUtils.getInstance().showToast(mContext, "请输入邀请码！");
				}
				break;
		default:
			break;
		}
	}
	
	/**
	 * 获取分享的邀请链接
	 * @return
	 * 带用户id的邀请链接，用户id无效时为null
	 * */
	private String getInvitedUrl() {
		int invite = SharedUtils.getUserInfo(mContext).getId();
		String invitedUrl = null;
		// Only a positive id produces a link; otherwise null is returned.
		if (invite > 0) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(invited);
			sBuffer.append("invite");
			sBuffer.append("?id");
			sBuffer.append("=");
			sBuffer.append(invite);
			invitedUrl = sBuffer.toString();
		}
		return invitedUrl;
	}
	
	/**
	 * 分享
	 * @param platformToShare 微信或者朋友圈
	 * @param showContentEdit 显示编辑页面
	 * @param content 分享的链接
	 * */
	public void showShare(String platformToShare, boolean showContentEdit,String content) {
		OnekeyShare oks = new OnekeyShare();
		// 是否使用输入面板直接分享
		oks.setSilent(!showContentEdit);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		oks.setDialogMode();
		// Share results come back to onComplete, onError or onCancel of this activity.
		oks.setCallback(this);
		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle("快来加入星点汇吧，为企业宣传出力！");
		// 分享文本
		oks.setText("请记得填写我的邀请码哦！");
		//把assets中的图标写到本地，作为分享图片
		final String iconName = "app_icon.png";
		// The icon is copied from assets into this directory first, since the share needs a file
		// path, not an asset.
		final String iconBaseDir = LocalStorageUtils.composeShareIconDir(iconName);
		FileUtils.writeAssetsToLocal(mContext,iconBaseDir, iconName);
		oks.setImagePath(iconBaseDir+iconName);
		oks.setUrl(content);
		oks.show(mContext);
	}
	
	@SuppressWarnings("deprecation")
	private void invitedTo(final String invitedName){
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Authorization", SharedUtils.getUserInfo(mContext).getValidate());
			RequestParams params = new RequestParams();
			params.put("invite", invitedName);
			client.post("https://www.service-host.example/api/v1/invites.json", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					Toast.makeText(mContext, "邀请码发送成功", Toast.LENGTH_LONG).show();
					// Hides the entry section and stores the code, which onResume then reads to
					// keep the button hidden.
					mInvitedShow.setVisibility(View.GONE);
					SharedUtils.saveUserInviteFirst(mContext, invitedName);//保存输入的邀请码
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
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
	public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
		// Posted to mHandler, which was created with the activity and so handles messages on the
		// main thread, where the toast is shown.
		mHandler.sendEmptyMessage(UPDATE_UI);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The error travels in obj so handleMessage can check whether it means WeChat is missing.
		Message msg = Message.obtain();
		msg.obj = t;
		msg.what = AUTHOR_ERROR;
		mHandler.sendMessage(msg);
	}
	
	/**处理Handler的返回结果*/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_UI:		//更新UI
					JWBCMediaUtils.getInstance().showToast(mContext, "分享成功");
					break;
				case AUTHOR_ERROR:		//授权失败
					Throwable t = (Throwable)msg.obj;
					// The "WeChat not installed" toast appears only when isWeChatInstall returns
					// false for this error; other errors stay silent.
					boolean isExist = JWBCMediaUtils.getInstance().isWeChatInstall(t);
					if (!isExist) {
						JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.not_install_wechat));
					}
					break;
			default:
				break;
			}
		}
	};
}
