/*
 * Sends the data of a logged-in user's Weibo or WeChat account to a caller-given URL so the
 * account gets bound to the user. The body comes from the platform's local db: a shortened
 * nickname, openid, token and, for Weibo, a follower count. The POST runs on a ThreadUtils worker
 * with a validation string built from the saved user's phone and login time. The response handler
 * either shows the server's error text and removes the platform authorization, or saves the
 * returned fields as Weibo or WeChat login info. In every case it then stops the shared progress
 * dialog.
 */
package com.alderia.cn.contorls;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ThridBodingManager {

	/**
	 * Created on the first getInstance call and kept in this static field afterwards.
	 */
	private static ThridBodingManager instance;
	/**
	 * Names longer than THRID_NAME_LENGTH are cut to JWBC_NAME_LENGTH characters; shorter names
	 * stay whole. For example, 12 characters become 5, and 10 characters stay 10.
	 */
	private static final int JWBC_NAME_LENGTH = 5;
	private static final int THRID_NAME_LENGTH = 10;
	
	private ThridBodingManager() {
	}

	public static ThridBodingManager getInstance() {
		if (instance == null) {
			instance = new ThridBodingManager();
		}
		return instance;
	}
	
	/**
	 * For a platform other than Weibo or WeChat, jsonObject stays null, and String.valueOf turns
	 * it into the body "null".
	 */
	public void thridLoginBonding(Context mContext, Platform platform, String url) {
		try {
			JSONObject jsonObject = null;
			if(SinaWeibo.NAME.equals(platform.getName())) {
				HashMap<String, Object> thridInfo = new HashMap<String, Object>(); 
				
				String name = platform.getDb().getUserName();
				String realName = JWBCMediaUtils.getInstance().filterName(name);
				String nickName = realName.substring(0, realName.length() > THRID_NAME_LENGTH ? JWBC_NAME_LENGTH : realName.length());
				thridInfo.put("nickname", nickName);
				thridInfo.put("openid", platform.getDb().getUserId());
				thridInfo.put("access_token", platform.getDb().getToken());
				// The follower count comes from the db key "followerCount" and is sent only for
				// Weibo.
				thridInfo.put("fans", platform.getDb().get("followerCount"));
				jsonObject = JsonUtils.getInstance().compoundJsonData(thridInfo);
			
			}else if(Wechat.NAME.equals(platform.getName())) {
				HashMap<String, Object> thridInfo = new HashMap<String, Object>();
				String name = platform.getDb().getUserName();
				String realName = JWBCMediaUtils.getInstance().filterName(name);
				String nickName = realName.substring(0, realName.length() > THRID_NAME_LENGTH ? JWBC_NAME_LENGTH : realName.length());
				thridInfo.put("nickname", nickName);
				thridInfo.put("openid", platform.getDb().getUserId());
				thridInfo.put("access_token", platform.getDb().getToken());
				jsonObject = JsonUtils.getInstance().compoundJsonData(thridInfo);
			}

			final UserInfo userInfo = SharedUtils.getUserInfo(mContext);
			// Without a saved user nothing is sent, and no message is shown.
			if (userInfo != null) {
				final String content = String.valueOf(jsonObject);
				// The validation string is computed on the calling thread before the work is
				// queued.
				final String validate = JWBCMediaUtils.getInstance().validateIdentity(mContext, userInfo.getTelphone(), userInfo.getLoginTime());
				ThreadUtils.addRunnable(new Runnable() {
					
					@Override
					public void run() {
						HttpConnectionUtils.getInstance().httpPost(url, content, validate, new SaveThridListener(mContext, platform));
					}
				});
			}
		} catch (Exception e) {
			JWBCMediaUtils.getInstance().showToast(mContext, "绑定失败，名字格式不正确！");
		}
	}

	/**
	 * Keeps the context and platform so the response can clear data, start activities and remove
	 * the account.
	 */
	private class SaveThridListener implements HttpRequestResultListener {

		private Platform platform;
		private Context context;
		public SaveThridListener(Context context, Platform platform) {
			this.platform = platform;
			this.context = context;
		} 
		
		@Override
		public void httpResultListener(String response, int responseCode) {
			HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response);
			if(items != null && items.size() > 0) {
				// A get_code_key entry marks an error reply; its text is passed through filterName
				// before being shown.
				if (items.containsKey("get_code_key")) {
					String resultCode = items.get("get_code_key").toString();
					String showText = JWBCMediaUtils.getInstance().filterName(resultCode.trim());
					// A 401 clears the saved user and third-party info, exits the app and opens
					// LoginActivity. The account is still removed and the toast still shown
					// afterwards.
					if (401 == responseCode) {
						SharedUtils.clearUserInfo(context);
						SharedUtils.clearThridLoginInfo(context);
						JWBCApplication.getInstance().exitApp();
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
					// Every error reply drops the platform authorization, so binding needs a fresh
					// authorization.
					platform.removeAccount(true);
					JWBCMediaUtils.getInstance().showToast(context, showText);
				}else {
					// A reply without an error expects media_type, nickname, openid and
					// access_token, plus fans when the type is weibo. Each save writes a new
					// ThridLoginInfo that holds only that platform's fields.
					String type = items.get("media_type").toString();
					String nickName = items.get("nickname").toString();
					String openId = items.get("openid").toString();
					String token = items.get("access_token").toString();
					if(type.equals("weibo")){
						String fans = items.get("fans").toString();
						ThridLoginInfo info = new ThridLoginInfo();
						info.setWBType(type);
						info.setWBNickName(nickName);
						info.setWBOpenId(openId);
						info.setWBToken(token);
						info.setWBFans(fans);
						info.setIsWBLogin(true);
						info.setWBBoding(true);
						SharedUtils.saveWBLoginInfo(context, info);
					}else if(type.equals("wechat")){
						ThridLoginInfo info = new ThridLoginInfo();
						info.setWXType(type);
						info.setWXNickName(nickName);
						info.setWXOpenId(openId);
						info.setWXToken(token);
						info.setIsWXLogin(true);
						info.setWXBoding(true);
						SharedUtils.saveWXLoginInfo(context, info);
					}
				}
			}
			// Reached for every reply, including empty or unparseable ones, so the dialog always
			// stops.
			ProgressDialogUtils.getInstance().stopProgressDialog();
		}
		
	}
	
}
