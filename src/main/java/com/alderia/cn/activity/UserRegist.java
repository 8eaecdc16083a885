/*
 * A phone-number registration screen hosted by ShareSDK's FakeActivity. A tap on the code button
 * posts the number to request a verification code and starts a countdown on that button. A tap on
 * register validates the form and posts the registration as JSON on a background thread. A
 * successful reply is turned into a UserInfo, saved with a derived token, optionally bound to a
 * Weibo or WeChat account, and then MainActivity opens. setPlatform has to be called before that
 * reply arrives for binding to happen, and the terms checkbox gates the register button.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alderia.cn.R;
import com.alderia.cn.contorls.ThridBodingManager;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.OnLoginListener;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.alderia.cn.utils.TimeCountDownUtils;
import com.mob.tools.FakeActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRegist extends FakeActivity implements View.OnClickListener,
		Handler.Callback, CompoundButton.OnCheckedChangeListener {

	private LinearLayout mRegistBtn;
	private EditText mPhoneNumText, mRegistNumText, mPasswordText,
			mSurePasswordText;
	/**
	 * Snapshots of the four inputs, refreshed at the start of every onClick, so handleMessage
	 * reports the number from the most recent click.
	 */
	private String mPhoneNum, mRegistNum, mPassword, mSurePassword;
	/**
	 * The only message code handleMessage acts on; any other what falls through and returns false.
	 */
	private static final int MSG_SHOW_TOAST = 3;
	/**
	 * Stays null unless setPlatform was called, and then getUserInfo skips third-party binding.
	 */
	private Platform platform;

	private OnLoginListener mOnLoginListener;

	public void setOnLoginListener(OnLoginListener onLoginListener) {
		this.mOnLoginListener = onLoginListener;
	}

	private Button mGetCodeBtn;
	private TimeCountDownUtils timeCountDownUtils;

	@Override
	public void onCreate() {
		/** 界面布局文件必须在onCreate方法中设置 */
		activity.setContentView(R.layout.regist_user);
		ShareSDK.initSDK(activity);
		init();
	}

	/** 初始化界面布局资源 */
	private void init() {
		TextView titleText = (TextView) activity
				.findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText
				.setText(activity.getResources().getString(R.string.regist_user));
		LinearLayout titalBtn = (LinearLayout) activity
				.findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		TextView userService = (TextView) activity
				.findViewById(R.id.userServiceBtn);
		// Makes any links inside the terms text tappable.
		userService.setMovementMethod(LinkMovementMethod.getInstance());
		CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkService);
		mGetCodeBtn = (Button) activity.findViewById(R.id.sendregistBtn);
		mPhoneNumText = (EditText) activity.findViewById(R.id.telphoneEditText);
		mRegistNumText = (EditText) activity.findViewById(R.id.registnumText);
		mPasswordText = (EditText) activity.findViewById(R.id.psdEditText);
		mSurePasswordText = (EditText) activity
				.findViewById(R.id.surepsdEditText);
		mRegistBtn = (LinearLayout) activity.findViewById(R.id.registBtn);
		// A 90000 ms countdown ticking every 1000 ms on the code button, so 90 ticks. It is
		// started after a code request is posted and cancelled through notUse when the server
		// refuses.
		timeCountDownUtils = new TimeCountDownUtils(90000, 1000, mGetCodeBtn);
		mGetCodeBtn.setOnClickListener(this);
		mRegistBtn.setOnClickListener(this);
		// Unticking the box disables registration; the button's starting state comes from the
		// layout.
		checkBox.setOnCheckedChangeListener(this);
	}

	/** 注册用户请求 */
	private void registUser(String phoneNum, String registNum, String password) {
		// Keys the registration endpoint reads. jpush carries the value getContentMD5 derives from
		// the phone number, and the device brand, system and IP come from JWBCMediaUtils.
		HashMap<String, Object> mItems = new HashMap<String, Object>();
		mItems.put("mobile", phoneNum);
		mItems.put("verification", registNum);
		mItems.put("password", password);
		mItems.put("jpush", JWBCMediaUtils.getInstance().getContentMD5(phoneNum));
		mItems.put("brand", JWBCMediaUtils.getInstance().getMobileBrand());
		mItems.put("systems", JWBCMediaUtils.getInstance().getMobileSystem());
		mItems.put("last_login_ip", JWBCMediaUtils.getInstance().getIPAdress(activity));
		JSONObject jsonObject = JsonUtils.getInstance()
				.compoundJsonData(mItems);
		// Serialised before the runnable so the worker thread only carries a finished string.
		final String regist = String.valueOf(jsonObject);
		// The post runs on ThreadUtils' worker; its reply goes to registUserListener and from
		// there to getUserInfo.
		ThreadUtils.addRunnable(new Runnable() {

			public void run() {
				HttpConnectionUtils.getInstance().httpPost(
						"https://www.app-host.example/api/v1/users.json", regist, null,
						registUserListener);
			}
		});
	}

	private HttpRequestResultListener getCodeListener = new HttpRequestResultListener() {

		public void httpResultListener(String result, int responseCode) {
			HashMap<String, Object> items = JsonUtils.getInstance()
					.parseDataResult(result);
			// A get_code_key of "1" means the code was sent. Any other value is shown as the
			// message and stops the countdown. An empty or failed parse does nothing, so the
			// countdown keeps running.
			if (items != null && items.size() > 0) {
				String res = items.get("get_code_key").toString();
				if (!res.equals("1")) {
					JWBCMediaUtils.getInstance().showToast(activity,
							res);
					// 取消倒计时
					timeCountDownUtils.notUse();
				}
			}
		}
	};

	private HttpRequestResultListener registUserListener = new HttpRequestResultListener() {

		public void httpResultListener(String result, int responseCode) {
			getUserInfo(result, responseCode);
		}
	};

	public void onClick(View v) {
		// All four inputs are read whatever button was tapped.
		mPhoneNum = mPhoneNumText.getText().toString();
		mRegistNum = mRegistNumText.getText().toString();
		mPassword = mPasswordText.getText().toString();
		mSurePassword = mSurePasswordText.getText().toString();
		switch (v.getId()) {
		case R.id.sendregistBtn:// 发送验证码
			// Only emptiness is checked here; the phone-format check applies to registration
			// alone.
			if (!TextUtils.isEmpty(mPhoneNum)) {
				HashMap<String, Object> mItems = new HashMap<String, Object>();
				mItems.put("mobile", mPhoneNum);
				JSONObject jsonObject = JsonUtils.getInstance()
						.compoundJsonData(mItems);
				final String phoneNumber = String.valueOf(jsonObject);
				ThreadUtils.addRunnable(new Runnable() {

					public void run() {
						HttpConnectionUtils.getInstance().httpPost(
								"https://www.app-host.example/api/v1/users/phone_validate.json", phoneNumber, null,
								getCodeListener);
						// The countdown starts after httpPost returns on the worker thread, so it
						// runs while getCodeListener may still cancel it.
						timeCountDownUtils.start();

					}
				});
			}
			break;
		case R.id.registBtn:// 注册

			// The checks run in order: no field empty, phone format, password length 6 to 20
			// inclusive, then confirmation match. The first failure shows its toast and nothing is
			// sent; for example, "12345" has length 5 and gets the length toast.
			if (!TextUtils.isEmpty(mRegistNum) && !TextUtils.isEmpty(mPassword)
					&& !TextUtils.isEmpty(mSurePassword)
					&& !TextUtils.isEmpty(mPhoneNum)) {
				if (JWBCMediaUtils.getInstance().isPhoneNumber(mPhoneNum)) {
					if (mPassword.length()>=6&&mPassword.length()<=20) {
						if (mPassword.equals(mSurePassword)) {
							registUser(mPhoneNum, mRegistNum, mPassword);
						}else {
							JWBCMediaUtils.getInstance().toastShow(activity, null,
											activity.getResources().getString(
													R.string.second_password_not_same), 2);
						}
					}else {
						JWBCMediaUtils.getInstance().showToast(activity, "密码必须为6-20位");
					}
				}else {
					JWBCMediaUtils.getInstance().toastShow(activity, null,
							activity.getResources().getString(
									R.string.edit_sure_phone_number),
							2);
				}
			} else {

				JWBCMediaUtils.getInstance().showToast(
						activity,
						activity.getResources().getString(
								R.string.regist_info_not_null));
			}
			break;
		default:
			break;
		}
	}

	/** 解析结果 */
	private void getUserInfo(String result, int responseCode) {
		// Registration replies go through parseJsonData, while code replies go through
		// parseDataResult.
		HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(
				result);
		if (items != null && items.size() > 0) {
			// A get_code_key in this reply means registration was refused, and its value is shown
			// as the message.
			if (items.containsKey("get_code_key")) {
				String resultCode = items.get("get_code_key").toString();
				JWBCMediaUtils.getInstance().showToast(activity, resultCode);
			} else {

				// Each of these keys is read with toString, so a reply missing any of them makes
				// get return null and the call throw.
				String id = items.get("id").toString();
				String sex = items.get("sex").toString();
				String name = items.get("name").toString();
				String mobile = items.get("mobile").toString();
				String lastLoginTime = items.get("last_login_time").toString();
				String status = items.get("status").toString();
				String smallCompany = items.get("smallCompany").toString();
				String bigCompany = items.get("bigCompany").toString();
				String depart = items.get("depart").toString();
				String icon =items.get("avatar").toString();
				String active = items.get("active").toString();
				String earn = items.get("earn").toString();
				String level = items.get("level").toString();
				String charm = items.get("charm").toString();
				String score = items.get("score").toString();
				String gold = items.get("gold").toString();
				String province = items.get("province").toString();
				String city = items.get("city").toString();
				String invite = items.get("invite").toString();
				String system = items.get("systems").toString();
				String brand = items.get("brand").toString();
				String bigTrade = items.get("bigTrade").toString();
				String smallTrade = items.get("smallTrade").toString();
				UserInfo userInfo = new UserInfo();
				// icon and userInvite are optional and are only set when present.
				if (items.containsKey("icon")) {
					String icon1 = items.get("icon").toString();
					userInfo.setUserIcon(icon1);
				}
				if (items.containsKey("userInvite")) {
					String userInvite = items.get("userInvite").toString();
					userInfo.setUserInvite(userInvite);
				}
				// id, active, earn, charm, level and score must parse as integers or parseInt
				// throws NumberFormatException.
				userInfo.setId(Integer.parseInt(id));
				// The literal string "null" for sex maps to 3; any other value must parse as an
				// integer.
				userInfo.setSex("null".equals(sex)?3:Integer.parseInt(sex));
				userInfo.setNickName(name);
				userInfo.setStatus(status);
				userInfo.setTelphone(mobile);
				userInfo.setLoginTime(lastLoginTime);
				userInfo.setSmallCompany(smallCompany);
				userInfo.setBigCompany(bigCompany);
				userInfo.setDepart(depart);
				// The token is derived from the mobile number and last login time, then stored
				// both in UserInfo and through UserPrefs2.
				String validate=JWBCMediaUtils.getInstance().validateIdentity(activity, mobile, lastLoginTime);
				userInfo.setValidate(validate);
				userInfo.setIsLogin(true);
				userInfo.setProvince(province);
				userInfo.setCity(city);
				userInfo.setActive(Integer.parseInt(active));
				userInfo.setEarn(Integer.parseInt(earn));
				userInfo.setCharm(Integer.parseInt(charm));
				// gold is kept as a string, unlike the other numeric fields.
				userInfo.setCoinNum(gold);
				userInfo.setActive(Integer.parseInt(active));
				userInfo.setLevel(Integer.parseInt(level));
				userInfo.setInviteCode(invite);
				userInfo.setScore(Integer.parseInt(score));
				userInfo.setBigTrand(bigTrade);
				userInfo.setSmallTrand(smallTrade);
				// The user is saved before the binding and MainActivity, and this screen closes after it.
				SharedUtils.saveUserInfo(activity, userInfo);
				// MainActivity's screens read the same token from UserPrefs2
				UserPrefs2.saveToken(validate);
				UserPrefs2.setLoggedIn();
				// The binding signs its request with the saved user. A third-party account is bound
				// only when setPlatform was called with Weibo or WeChat. Other platforms and a null
				// platform are skipped.
				if (platform != null) {
		            if (platform.getName().equals(SinaWeibo.NAME)) {
		        		ThridBodingManager.getInstance().thridLoginBonding(activity,platform, "https://www.app-host.example/api/v1/medium/weibo.json");
		            }else if (platform.getName().equals(Wechat.NAME)) {
		            	ThridBodingManager.getInstance().thridLoginBonding(activity,platform, "https://www.app-host.example/api/v1/medium/wechat.json");
					}
				}
				// Opens the main screen and closes the host activity, so back does not return to
				// registration.
				Intent intent = new Intent(activity, MainActivity.class);
				startActivity(intent);
				activity.finish();
			}
		}
	}

	/**
	 * Returning false lets the Handler also run its own handleMessage after this callback.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_TOAST:
			// With no listener set, the message is ignored.
			if (mOnLoginListener != null) {
				// onSignUp decides the outcome. True shows the success toast and closes this page,
				// while false shows the failure toast and leaves the form open.
				if (mOnLoginListener.onSignUp(mPhoneNum)) {
					Toast.makeText(activity, R.string.signup_success, Toast.LENGTH_SHORT).show();
					finish();
				}else {
					Toast.makeText(activity, R.string.signup_failed, Toast.LENGTH_SHORT).show();
				}
			}
	
			break;
		}
		return false;
	}

	public void setPlatform(String platName) {
		// The name is passed to ShareSDK.getPlatform, and getUserInfo only binds when that
		// platform's name equals SinaWeibo.NAME or Wechat.NAME.
		platform = ShareSDK.getPlatform(platName);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking re-enables registration. Unticking disables it and shows a reminder to accept
		// the agreement.
		if (isChecked) {
			mRegistBtn.setEnabled(true);
		}else {
			mRegistBtn.setEnabled(false);
			JWBCMediaUtils.getInstance().showToast(activity, "你好像没有勾选协议哦！");
		}
	}
}
