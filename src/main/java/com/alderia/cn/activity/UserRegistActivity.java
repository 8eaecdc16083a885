/*
 * Registers a new account by phone number. The send-code button posts the number to request a
 * verification code and starts a 90-second countdown once the server accepts. The register button
 * validates the inputs and posts the phone, code, password and device details. The server reply is
 * parsed into a UserInfo, saved to SharedUtils and UserPrefs2, and used to set JPush tags. When a
 * ShareSDK platform name was passed in, that third-party account is also bound. Then MainActivity
 * opens and exitApp is called.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.R;
import com.alderia.cn.contorls.ThridBodingManagerNew;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JPushUtils;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.alderia.cn.utils.TimeCountDownUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 用户注册
 * 
 */
public class UserRegistActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	// 手机号码
	private EditText mPhoneNumText;
	// 注册验证码
	private EditText mRegistNumText;
	// 设置的密码
	private EditText mPasswordText;
	// 确认密码
	private EditText mSurePasswordText;
	// 注册按钮
	private LinearLayout mRegistBtn;
	// 用户输入的注册验证码
	private String mRegistNum;
	// 用户输入的手机号码
	private String mPhoneNum;
	// 用户设置的密码
	private String mPassword;
	// 用户确认的密码
	private String mSurePassword;
	// 上下文
	private Context mContext;
	// 注册验证码倒计时类
	private TimeCountDownUtils timeCountDownUtils;
	private static final int MSG_SHOW_TOAST = 3;
	private Button mGetCodeBtn;
	/**
	 * This is the third-party account to bind after registration. onResume sets it from the
	 * "platfrom_name" extra, and it stays null when that extra is missing or empty.
	 */
	private Platform platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_user);
		mContext = this;
		// Joins the application's tracked activity list, which exitApp acts on after a successful
		// registration.
		JWBCApplication.getInstance().addActivity(this);
		// ShareSDK must be initialised before onResume looks up a platform by name.
		ShareSDK.initSDK(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extra key is spelled "platfrom_name", and callers must use the same spelling.
		String name = getIntent().getStringExtra("platfrom_name");
		if (!TextUtils.isEmpty(name)) {
			platform = ShareSDK.getPlatform(name);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it stops updating the send-code button once the screen is
		// destroyed.
		if (timeCountDownUtils != null) {
			timeCountDownUtils.cancel();
		}
		super.onDestroy();
	}

	private void init() {
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.regist_user));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView userService = (TextView) findViewById(R.id.userServiceBtn);
		// LinkMovementMethod makes links in the service-terms text tappable.
		userService.setMovementMethod(LinkMovementMethod.getInstance());
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkService);
		mGetCodeBtn = (Button) findViewById(R.id.sendregistBtn);
		mPhoneNumText = (EditText) findViewById(R.id.telphoneEditText);
		mRegistNumText = (EditText) findViewById(R.id.registnumText);
		mPasswordText = (EditText) findViewById(R.id.psdEditText);
		mSurePasswordText = (EditText) findViewById(R.id.surepsdEditText);
		mRegistBtn = (LinearLayout) findViewById(R.id.registBtn);
		// The countdown runs 90000 ms in 1000 ms steps on the send-code button. It only starts
		// after the server accepts a code request.
		timeCountDownUtils = new TimeCountDownUtils(90000, 1000, mGetCodeBtn);
		mGetCodeBtn.setOnClickListener(this);
		mRegistBtn.setOnClickListener(this);
		// The terms checkbox gates the register button through onCheckedChanged.
		checkBox.setOnCheckedChangeListener(this);
	}

	/**
	 * Handles the code-request reply. A get_code_key of "1" starts the countdown, and any other
	 * value is shown as the toast text. A null or empty parse result does nothing.
	 */
	private HttpRequestResultListener getCodeListener = new HttpRequestResultListener() {
		@Override
		public void httpResultListener(String result, int responseCode) {
			HashMap<String, Object> items = JsonUtils.getInstance()
					.parseDataResult(result);
			if (items != null && items.size() > 0) {
				String res = items.get("get_code_key").toString();
				if (!res.equals("1")) {
					JWBCMediaUtils.getInstance().showToast(mContext, res);
				} else {
					timeCountDownUtils.start();
				}
			}
		}
	};

	/**
	 * Builds the registration JSON and posts it on a worker thread through ThreadUtils. The jpush
	 * field carries getContentMD5 of the phone number, and last_login_ip is filled from
	 * getVersionName.
	 */
	private void registUser(final String phoneNum, final String registNum,
			final String password) {
		HashMap<String, Object> mItems = new HashMap<String, Object>();
		mItems.put("mobile", phoneNum);
		mItems.put("verification", registNum);
		mItems.put("password", password);
		mItems.put("jpush",
				JWBCMediaUtils.getInstance().getContentMD5(phoneNum));
		mItems.put("brand", JWBCMediaUtils.getInstance().getMobileBrand());
		mItems.put("systems", JWBCMediaUtils.getInstance().getMobileSystem());
		mItems.put("last_login_ip", JWBCMediaUtils.getInstance().getVersionName(mContext));
		JSONObject jsonObject = JsonUtils.getInstance().compoundJsonData(mItems);
		// The JSON is turned into a string on the calling thread, so the runnable only captures a
		// finished value.
		final String regist = String.valueOf(jsonObject);
		ThreadUtils.addRunnable(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				HttpConnectionUtils.getInstance().httpPost(
						"https://www.api.example/api/v1/users.json", regist, null, registUserListener);
			}
		});
	}

	/**
	 * Every registration reply, success or refusal, goes to getUserInfo.
	 */
	private HttpRequestResultListener registUserListener = new HttpRequestResultListener() {
		@Override
		public void httpResultListener(String result, int responseCode) {
			getUserInfo(result, responseCode);
		}
	};

	@Override
	public void onClick(View v) {
		// All four fields are reread on every click, so both branches see the current text.
		mPhoneNum = mPhoneNumText.getText().toString();
		mRegistNum = mRegistNumText.getText().toString();
		mPassword = mPasswordText.getText().toString();
		mSurePassword = mSurePasswordText.getText().toString();
		HashMap<String, Object> mItems;
		JSONObject jsonObject;
		switch (v.getId()) {
		// 点击注册验证码判断条件
		case R.id.sendregistBtn:
			// A code request needs a non-empty number that passes isPhoneNumber. Otherwise a toast
			// names the failed check and nothing is sent.
			if (!TextUtils.isEmpty(mPhoneNum)) {
				if (JWBCMediaUtils.getInstance().isPhoneNumber(mPhoneNum)) {
					mItems = new HashMap<String, Object>();
					mItems.put("mobile", mPhoneNum);
					jsonObject = JsonUtils.getInstance().compoundJsonData(
							mItems);
					final String phoneNumber = String.valueOf(jsonObject);
					ThreadUtils.addRunnable(new Runnable() {
						@SuppressWarnings("static-access")
						@Override
						public void run() {
							HttpConnectionUtils.getInstance().httpPost(
									"https://www.api.example/api/v1/users/phone_validate.json", phoneNumber, null,
									getCodeListener);
						}
					});
				} else {
					JWBCMediaUtils.getInstance().showToast(mContext,
							getString(R.string.true_mobile));
				}
			} else {
				JWBCMediaUtils.getInstance().showToast(mContext,
						getString(R.string.mobile_not_null));
			}
			break;
		// 点击注册按钮判断条件
		case R.id.registBtn:
			// The checks run in order: all four fields filled, phone format, password rule, then a
			// matching confirmation. The first failure shows its message, and registUser is called
			// only when every check passes.
			if (!TextUtils.isEmpty(mRegistNum) && !TextUtils.isEmpty(mPassword)
					&& !TextUtils.isEmpty(mSurePassword)
					&& !TextUtils.isEmpty(mPhoneNum)) {
				if (JWBCMediaUtils.getInstance().isPhoneNumber(mPhoneNum)) {
					if (JWBCMediaUtils.getInstance().isPassword(mPassword)) {
						if (mPassword.equals(mSurePassword)) {
							registUser(mPhoneNum, mRegistNum, mPassword);
						} else {
							JWBCMediaUtils.getInstance().toastShow(
									UserRegistActivity.this,
									null,
									mContext.getResources().getString(
											R.string.second_password_not_same),
									2);
						}
					} else
						JWBCMediaUtils.getInstance().showToast(mContext,
								getString(R.string.password_rule));
				} else {
					JWBCMediaUtils.getInstance().toastShow(
							UserRegistActivity.this,
							null,
							mContext.getResources().getString(
									R.string.edit_sure_phone_number),
							2);
				}
			} else {
				JWBCMediaUtils.getInstance().showToast(mContext,
						getString(R.string.regist_info_not_null));
			}
			break;
		}
	}

	/**
	 * Parses the registration reply. A get_code_key entry means the server refused, and its value
	 * is shown. Otherwise each listed key must be present and the numeric ones must parse as
	 * integers. A missing key or bad number throws into the catch, which shows the parse-failure
	 * toast and opens nothing.
	 */
	private void getUserInfo(String result, int responseCode) {
		try {
			HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
			if (items != null && items.size() > 0) {
				if(items.containsKey("get_code_key")){
					String resultCode = items.get("get_code_key").toString();
					JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
				}else{
					String id = items.get("id").toString();
					String sex = items.get("sex").toString();
					String name = items.get("name").toString();
					String mobile = items.get("mobile").toString();
					String lastLoginTime = items.get("last_login_time").toString();
					String status = items.get("status").toString();
					String smallCompany = items.get("smallCompany").toString();
					String bigCompany = items.get("bigCompany").toString();
					String depart = items.get("depart").toString();
					String avatar = items.get("avatar").toString();
					String active = items.get("active").toString();
					String earn = items.get("earn").toString();
					String level = items.get("level").toString();
					String charm = items.get("charm").toString();
					String score = items.get("score").toString();
					String gold = items.get("gold").toString();
					String province = items.get("province").toString();
					String city = items.get("city").toString();
					String invite = items.get("invite").toString();
					String systems = items.get("systems").toString();
					String brand = items.get("brand").toString();
					String bigTrade = items.get("bigTrade").toString();
					String smallTrade = items.get("smallTrade").toString();
					String birth = items.get("birth").toString();
					UserInfo userInfo = new UserInfo();
					
					String icon,userInvite;
					// icon and userInvite are optional and are only set when present.
					if(items.containsKey("icon")){
						icon = items.get("icon").toString();
						userInfo.setUserIcon(icon);
					}
					
					if(items.containsKey("userInvite")){
						userInvite = items.get("userInvite").toString();
						userInfo.setUserInvite(userInvite);
					}
					
					userInfo.setId(Integer.parseInt(id));
					// A sex of "null" is stored as 3. Any other value must parse as an integer.
					userInfo.setSex("null".equals(sex)?3:Integer.parseInt(sex));
					userInfo.setNickName(name);
					userInfo.setStatus(status);
					userInfo.setTelphone(mobile);
					userInfo.setLoginTime(lastLoginTime);
					userInfo.setSmallCompany(smallCompany);
					userInfo.setBigCompany(bigCompany);
					userInfo.setDepart(depart);
					// The validate token is derived from the mobile number and last login time.
					// The same string goes into UserInfo and UserPrefs2.
					String validate = JWBCMediaUtils.getInstance().validateIdentity(mContext, mobile, lastLoginTime);
					userInfo.setValidate(validate);
					userInfo.setIsLogin(true);
					userInfo.setProvince(province);
					userInfo.setCity(city);
					userInfo.setActive(Integer.parseInt(active));
					userInfo.setEarn(Integer.parseInt(earn));
					userInfo.setCharm(Integer.parseInt(charm));
					userInfo.setCoinNum(gold);
					userInfo.setActive(Integer.parseInt(active));
					userInfo.setLevel(Integer.parseInt(level));
					userInfo.setInviteCode(invite);
					userInfo.setScore(Integer.parseInt(score));
					userInfo.setBigTrand(bigTrade);
					userInfo.setSmallTrand(smallTrade);
					
					// The birth string is turned into a Date and reformatted, and the result goes
					// to JPush as the birthday tag.
					Date date=JWBCMediaUtils.getInstance().getBirthTime(birth);
					String birthday = JWBCMediaUtils.getInstance().getHistoryTaskTime(date);
					
					JPushUtils.setJpushTags(mContext,id,sex,smallCompany,bigCompany,province,city,birthday);
					
					// User info is saved before MainActivity starts, so screens reading
					// SharedUtils find the new account.
					SharedUtils.saveUserInfo(mContext, userInfo);
					// MainActivity's screens read the same token from UserPrefs2
					UserPrefs2.saveToken(validate);
					UserPrefs2.setLoggedIn();
					// Binding picks the weibo or wechat endpoint by platform name. Any other
					// platform, or none, is not bound.
					if (platform != null) {
						if (platform.getName().equals(SinaWeibo.NAME)) {
							ThridBodingManagerNew.getInstance().thridLoginBonding(
									mContext, platform,
									"https://www.api.example/api/v1/medium/weibo.json");
						} else if (platform.getName().equals(Wechat.NAME)) {
							ThridBodingManagerNew.getInstance().thridLoginBonding(
									mContext, platform,
									"https://www.api.example/api/v1/medium/wechat.json");
						}
					}
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					JWBCApplication.getInstance().exitApp();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JWBCMediaUtils.getInstance().showToast(mContext, "注册信息解析失败，请重新登录");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The register button is enabled only while the terms are checked, and unchecking also
		// shows a reminder toast. The button's state before the first change comes from the
		// layout.
		if (isChecked) {
			mRegistBtn.setEnabled(true);
		} else {
			mRegistBtn.setEnabled(false);
			JWBCMediaUtils.getInstance().showToast(mContext,
					getString(R.string.deal_not_check));
		}
	}

}
