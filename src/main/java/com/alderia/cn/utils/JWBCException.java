/*
 * Turns an HTTP error status and its response body into a message for the user, and for status 401
 * signs the user out and opens the login screen. getResponse() parses the body with JsonUtils and
 * reads its "get_code_key" value before choosing a case by status.
 */
package com.alderia.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.R;
import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.db.DataBaseHelper;

import java.util.HashMap;

public class JWBCException {
	private static JWBCException instance = null;
	private JWBCException(){}
	public static JWBCException getInstance(){
		if(instance == null){
			instance = new JWBCException();
		}
		return instance;
	}
	
	/**
	 * Nothing is shown when the body parses to null or an empty map, even for status 0 or 500;
	 * statuses other than 0, 400, 401, 403, 404 and 500 also show nothing.
	 */
	public void getResponse(int errorCode, Context context, String errorResponse){
		HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(errorResponse);
		if(items!=null && items.size()>0){
			String resultCode = items.get("get_code_key").toString();
			switch(errorCode){
			case 0:
				JWBCMediaUtils.getInstance().showToast(context, context.getString(R.string.network_has_error));
				break;
			case 401:
				removeAuthor(context);
				JWBCMediaUtils.getInstance().showToast(context, context.getString(R.string.login_token_passed));
				//进入登陆界面
				break;
			case 400:
				// A code that filterName() maps to blank text falls back to showing the raw code.
				String content = JWBCMediaUtils.getInstance().filterName(resultCode).trim();
				if(!TextUtils.isEmpty(content)){
					JWBCMediaUtils.getInstance().showToast(context, content);
				}else{
					JWBCMediaUtils.getInstance().showToast(context, resultCode);
				}
				break;
			case 403:
				JWBCMediaUtils.getInstance().showToast(context, resultCode);
				break;
			case 404:
				JWBCMediaUtils.getInstance().showToast(context, resultCode);
				break;
			case 500:
				JWBCMediaUtils.getInstance().showToast(context, context.getString(R.string.server_error));
				//服务器报错
				break;
			}
		}
		
	}
	
	/**
	 * Order matters: third-party accounts are removed, then local task data and stored login and
	 * user info are cleared, and only after exitApp() is LoginActivity started. Weibo and WeChat
	 * accounts are removed only when isAuthValid() returns false.
	 */
	public void removeAuthor(Context context){
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME) ;
		if(!weibo.isAuthValid()){
			weibo.removeAccount(true);
		}
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME) ;
		if(!wechat.isAuthValid()){
			wechat.removeAccount(true);
		}
		DataBaseHelper.getInstance(context).deleteTaskTable();
		SharedUtils.clearThridLoginInfo(context);
		SharedUtils.clearUserInfo(context);
		JWBCApplication.getInstance().exitApp();
		Intent loginIntent = new Intent(context, LoginActivity.class);
		context.startActivity(loginIntent);
	}
}
