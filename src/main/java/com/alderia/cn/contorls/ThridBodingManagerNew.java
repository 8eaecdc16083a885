/*
 * Binds a Weibo or WeChat account to the logged-in user by posting form parameters with
 * AsyncHttpClient. The Authorization header carries the saved user's stored validation string. The
 * parameters match the other binding manager's and add unionid for WeChat. On success, the
 * returned fields are saved as login info and a success toast is shown. On failure, the platform
 * authorization is removed and an error is shown through JWBCException or a generic message. Both
 * paths stop the progress dialog.
 */
package com.alderia.cn.contorls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.R;
import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

public class ThridBodingManagerNew {

	/**
	 * Created on the first getInstance call and kept in this static field afterwards.
	 */
	private static ThridBodingManagerNew instance;
	/**
	 * Names over 10 characters are cut to 5, for example 14 characters become 5; names of 10 or
	 * fewer stay whole.
	 */
	private static final int JWBC_NAME_LENGTH = 5;
	private static final int THRID_NAME_LENGTH = 10;
	/**
	 * Posted before each request; handleMessage below ignores it.
	 */
	private static final int BODING_MSG = 1;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the creating thread, so the first
	 * getInstance call must come from a thread that has one.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	private ThridBodingManagerNew() {
	}

	public static ThridBodingManagerNew getInstance() {
		if (instance == null) {
			instance = new ThridBodingManagerNew();
		}
		return instance;
	}
	
	/**
	 * A platform other than Weibo or WeChat sends an empty parameter set.
	 */
	public void thridLoginBonding(Context mContext, Platform platform, String url) {
		try {
			RequestParams thridInfo = new RequestParams();
			if(SinaWeibo.NAME.equals(platform.getName())) {
				String name = platform.getDb().getUserName();
				String realName = JWBCMediaUtils.getInstance().filterName(name);
				String nickName = realName.substring(0, realName.length() > THRID_NAME_LENGTH ? JWBC_NAME_LENGTH : realName.length());
				thridInfo.put("nickname", nickName);
				thridInfo.put("openid", platform.getDb().getUserId());
				thridInfo.put("access_token", platform.getDb().getToken());
				thridInfo.put("fans", platform.getDb().get("followerCount"));
			}else if(Wechat.NAME.equals(platform.getName())) {
				String name = platform.getDb().getUserName();
				String realName = JWBCMediaUtils.getInstance().filterName(name);
				String nickName = realName.substring(0, realName.length() > THRID_NAME_LENGTH ? JWBC_NAME_LENGTH : realName.length());
				thridInfo.put("nickname", nickName);
				thridInfo.put("openid", platform.getDb().getUserId());
				thridInfo.put("access_token", platform.getDb().getToken());
				// unionid is read from the db only for WeChat.
				thridInfo.put("unionid", platform.getDb().get("unionid"));
			}

			mHandler.sendEmptyMessage(BODING_MSG);
			saveThridInfo(mContext, thridInfo,url,platform);
		} catch (Exception e) {
			JWBCMediaUtils.getInstance().showToast(mContext, mContext.getString(R.string.boding_failed));
		}
	}
	
	private void saveThridInfo(final Context context, RequestParams thridInfo, String url,
			final Platform platform) {
		
		UserInfo userInfo = SharedUtils.getUserInfo(context);
		String validate = userInfo.getValidate();
		AsyncHttpClient client = new AsyncHttpClient();
		// The stored validation string is sent as the Authorization value exactly as saved.
		client.addHeader("Authorization", validate);
		client.post(url, thridInfo, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null body skips the save, the toast and the dialog stop.
				if(response != null) {
					HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response.toString());
					if(items != null && items.size() > 0){
						// A non-empty reply must contain media_type, nickname, openid and
						// access_token, and fans as well for weibo.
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
					// The success toast appears even if items was empty or the type matched
					// neither platform.
					JWBCMediaUtils.getInstance().showToast(context, context.getString(R.string.boding_success));
					ProgressDialogUtils.getInstance().stopProgressDialog();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The authorization is removed before any message, so every failed binding needs a
				// new login to the platform.
				platform.removeAccount(true);
				if(errorResponse != null) {
					// Without a JSON error body, only the generic failure string is shown.
					JWBCException.getInstance().getResponse(statusCode, context, errorResponse.toString());
				} else {
					JWBCMediaUtils.getInstance().showToast(context, context.getString(R.string.boding_failed));
				}
				ProgressDialogUtils.getInstance().stopProgressDialog();
			}
		});
		
	}
	
}
