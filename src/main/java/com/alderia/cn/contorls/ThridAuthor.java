/*
 * Runs a Sina Weibo or WeChat user-info request through ShareSDK and reports each outcome to the
 * caller's Handler. Before that request starts, authorize posts the openid already saved for that
 * platform to a sign-in endpoint on a ThreadUtils worker. If that response carries
 * last_login_time, a validation string is built from it and stored. The ShareSDK callbacks only
 * forward the user-info action, as message codes 2, 3 and 4. The object also serves as its own
 * login listener: it compares a fetched id with the saved openid and stores a mobile number.
 */
package com.alderia.cn.contorls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.OnLoginListener;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 第三方登录
 */
public class ThridAuthor implements OnLoginListener,PlatformActionListener{

    /**
     * Values of Message.what posted to the caller's Handler; the receiving handler has to switch
     * on these same numbers.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR= 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int MSG_LOGIN = 5;
    private static final int MSG_DOWN_LOAD = 6;
    
    private Handler mHandler;
    private Context mContext;
    private OnLoginListener signupListener;

	/**
	 * The SDK is initialised here so that platforms passed to authorize later are usable; the
	 * object then registers itself as its own login listener.
	 */
	public ThridAuthor(Context context, Handler handler) {
    	this.mContext = context;
    	this.mHandler = handler;
    	ShareSDK.initSDK(mContext);
		setOnLoginListener(this);
	}
	
    public void setOnLoginListener(OnLoginListener l) {
       this.signupListener =  l;
    }
    
    
    /**
     * For Weibo or WeChat, the sign-in POST is queued first and runs on its own. showUser is then
     * called for any platform. A platform with another name skips the POST and only fetches user
     * info.
     */
    public void authorize(Platform plat) {
       if(plat.getName().equals(SinaWeibo.NAME)){
    	   ThridLoginInfo thridInfo = SharedUtils.getWBLoginInfo(mContext);
           login(thridInfo.getWBOpenId(), plat.getName());
       }else if(plat.getName().equals(Wechat.NAME)){
    	   ThridLoginInfo thridInfo = SharedUtils.getWXLoginInfo(mContext);
           login(thridInfo.getWXOpenId(), plat.getName());
       }
       // The listener must be attached before showUser, or the onComplete, onError and onCancel
       // callbacks below never reach this object.
       plat.setPlatformActionListener(this);
       plat.SSOSetting(true); // 设置是否使用SSO
       plat.showUser(null); // 获取用户信息
    }
    
    /**
     * Builds a JSON body from openid, media_type ("weibo" or "wechat", left out for other names),
     * systems and brand. It sends the body with no validation header, passing null as the third
     * argument.
     */
    private void login(String openid,String typeName) {
		HashMap<String, Object>userInfo = new HashMap<String, Object>();
		userInfo.put("openid", openid);
		if(typeName.equals(SinaWeibo.NAME)){
			userInfo.put("media_type", "weibo");
		}else if(typeName.equals(Wechat.NAME)){
			userInfo.put("media_type", "wechat");
		}
		userInfo.put("systems", JWBCMediaUtils.getInstance().getMobileSystem());
		userInfo.put("brand", JWBCMediaUtils.getInstance().getMobileBrand());
		JSONObject jsonObject = JsonUtils.getInstance().compoundJsonData(userInfo);
		final String content = String.valueOf(jsonObject);
		// The POST runs on the ThreadUtils queue, so the caller does not wait for the network.
		ThreadUtils.addRunnable(new Runnable() {
			
			@Override
			public void run() {
				HttpConnectionUtils.getInstance().httpPost("https://api.service.example/api/v1/users/medium_signin.json", content, null, thridLoginListener);
			}
		});
	}
    
    /**
     * Only a parsed, non-empty response that contains last_login_time has any effect. The response
     * code is not checked, and any other reply is dropped silently.
     */
    private HttpRequestResultListener thridLoginListener = new HttpRequestResultListener() {
		
		@Override
		public void httpResultListener(String response, int responseCode) {
			HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response);
    		if(items != null && items.size() > 0){
    			if(items.containsKey("last_login_time")){
    				String lastLogin = items.get("last_login_time").toString();
    				// Expects mobile to accompany last_login_time, because toString is called on
    				// it directly.
    				String moblie = items.get("mobile").toString();
    				String validate = JWBCMediaUtils.getInstance().validateIdentity(mContext, moblie, lastLogin);
    				SharedUtils.saveUserValidate(mContext, validate);
    			}
    		}
		}
	};

	/**
	 * Returns false when the fetched id matches the openid saved for that platform, and true
	 * otherwise, including for unknown account names. For example, a saved Weibo openid "123" and
	 * a userInfo id of "123" give false.
	 */
	@Override
	public boolean onSignin(String account, HashMap<String, Object> userInfo) {
		boolean result = true;
		ThridLoginInfo WBInfo = SharedUtils.getWBLoginInfo(mContext);
    	ThridLoginInfo WXInfo = SharedUtils.getWXLoginInfo(mContext);
    	String wbOpen = WBInfo.getWBOpenId();
    	String wxOpen = WXInfo.getWXOpenId();
    	if(account.equals(SinaWeibo.NAME)){
    		// Weibo user info keeps its id under "id", while WeChat uses "openid".
    		String openId = userInfo.get("id").toString();
    		if(openId.equals(wbOpen)){
    			result = false;
    		}else{
    			result = true;
    		}
    	}else if(account.equals(Wechat.NAME)){
    		String openId = userInfo.get("openid").toString();
    		if(openId.equals(wxOpen)){
    			result = false;
    		}else{
    			result = true;
    		}
    	}
		return result;
	}

	@Override
	public boolean onSignUp(String moblie) {
		SharedUtils.saveUserMoblie(mContext, moblie);
		return true;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is forwarded; cancels of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The receiver must unpack obj as an Object[] holding the platform name at index 0 and
			// the user-info map at index 1.
			msg.obj = new Object[] {platform.getName(), userInfo};
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, even though a message is sent only for
		// user-info errors.
		t.printStackTrace();
	}
    
}
