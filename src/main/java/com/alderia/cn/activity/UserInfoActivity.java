/*
 * Shows the signed-in user's profile from locally stored preferences and lets the user change
 * avatar, gender, nickname, birthday, industry and region, or log out. Each edit updates the
 * on-screen text at once and then sends only the changed fields through updateUserInfo, whose
 * reply is written back into the stored preferences. Nickname and industry edits come back through
 * onActivityResult from other activities. Avatar editing chains a photo picker, a square crop and
 * an upload, and keeps the crop file path in the saved state across recreation. onCreate must look
 * up the views before refreshUserInfo fills them and before the birthday picker is built.
 */
package com.alderia.cn.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.BottomWheelCityView;
import com.alderia.cn.widget.ProgressDialog;
import com.alderia.cn.model.UserInfo;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.FormBody;
import okhttp3.Request;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Text rows filled by refreshUserInfo and then changed directly by each edit handler.
	 */
	private TextView sexText,birthText,nickText,nameText,areaText,tradeText;

	private SimpleDraweeView iconView;

	private Context context;

	/**
	 * Starting date for the birthday picker. The month is zero-based as Calendar and DatePicker
	 * use it, so 9 is October. saveBirthday rewrites these fields.
	 */
	private int birthYear = 1991;
	private int birthMonth = 9;
	private int birthDay = 1;
	private DatePickerDialog birthdayPicker;
	private Calendar calendar;
	private SimpleDateFormat dateFormat;

	/**
	 * Request codes that onActivityResult dispatches on. TAKER_PHOTO is passed to the photo
	 * picker, and UPDATE_AVATAR matches the code UCrop reports its result under when it is started
	 * from an activity.
	 */
	private static final int NICK_NAME=3;// 昵称
	private static final int INDUSTRY_=4;// 行业
	private static final int TAKER_PHOTO =233;// 选择照片
	private static final int UPDATE_AVATAR =69;// 修改头像
	/**
	 * Absolute path of the cropped avatar. cropAvatar sets it before the crop starts and
	 * uploadAvatar reads it after the crop returns, so it is saved with the instance state in case
	 * the activity is recreated in between.
	 */
	private String cropImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the crop path when the activity was recreated while the picker or cropper was
		// open.
		if (savedInstanceState != null) {
			cropImagePath = savedInstanceState.getString("cropImagePath");
		}
		setContentView(R.layout.activity_user_info);
		context =this;
		initViews();
		refreshUserInfo();
		initBirthdayPicker();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cropImagePath", cropImagePath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this,"个人信息");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this,"个人信息");
	}

	/**
	 * Copies the stored profile into the views, and empty values show a "not set" label. Sex is
	 * stored as -1 when unset, 0 for female and 1 for male.
	 */
	private void refreshUserInfo() {
		int sex= UserPrefs2.getSex();
		String phone= UserPrefs2.getMobile();
		String name= UserPrefs2.getName();
		String birthday= UserPrefs2.getBirthday();
		String firstTrade= UserPrefs2.getFirstTrade();
		String lastTrade= UserPrefs2.getLastTrade();
		String icon= UserPrefs2.getAvatar();
		String province= UserPrefs2.getProvince();
		String city= UserPrefs2.getCity();
		iconView.setImageURI(icon);
		if (sex==-1){
			sexText.setText("未设置");
		}else {
			sexText.setText(sex==0?"女":"男");
		}
		// The account row shows the stored mobile number, not the nickname.
		nameText.setText(phone);

		if (TextUtils.isEmpty(name))
			nickText.setText("未设置");
		else
			nickText.setText(name);

		if (TextUtils.isEmpty(birthday))
			birthText.setText("未设置");
		else
			birthText.setText(birthday);
		// Industry shows as first/last, so "A" and "B" give "A/B". This is the same format that
		// onActivityResult splits when the industry screen returns.
		if (TextUtils.isEmpty(firstTrade))
			tradeText.setText("未设置");
		else
			tradeText.setText(firstTrade+"/"+lastTrade);
		if (TextUtils.isEmpty(province))
			areaText.setText("未设置");
		else
			areaText.setText(province+"/"+city);
	}

	/**
	 * Looks up the rows and labels and routes the row clicks to onClick. The back row finishes the
	 * activity directly instead.
	 */
	private void initViews() {
		TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
		tv_title_bar.setVisibility(View.VISIBLE);
		tv_title_bar.setText(getResources().getString(R.string.user_info));
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout birthdayBtn = (LinearLayout) findViewById(R.id.birthdayBtn);
		LinearLayout usericonBtn = (LinearLayout) findViewById(R.id.usericonBtn);
		LinearLayout organizeBtn = (LinearLayout) findViewById(R.id.organizeBtn);
		LinearLayout userNickBtn = (LinearLayout) findViewById(R.id.userNickBtn);
		LinearLayout userSexBtn  = (LinearLayout) findViewById(R.id.userSexBtn);
		LinearLayout userNameBtn = (LinearLayout) findViewById(R.id.userNameBtn);
		LinearLayout ll_area = (LinearLayout) findViewById(R.id.ll_area);
		sexText = (TextView) findViewById(R.id.userSexText);
		birthText = (TextView) findViewById(R.id.birthText);
		tradeText = (TextView) findViewById(R.id.tv_trade);
		areaText = (TextView) findViewById(R.id.tv_area);
		nickText = (TextView) findViewById(R.id.userNickText);
		nameText = (TextView) findViewById(R.id.userNameText);
		LinearLayout personExitBtn = (LinearLayout) findViewById(R.id.personExitBtn);
		iconView = (SimpleDraweeView) findViewById(R.id.usericonView);
		birthdayBtn.setOnClickListener(this);
		usericonBtn.setOnClickListener(this);
		organizeBtn.setOnClickListener(this);
		userNickBtn.setOnClickListener(this);
		userSexBtn.setOnClickListener(this);
		userNameBtn.setOnClickListener(this);
		personExitBtn.setOnClickListener(this);
		ll_area.setOnClickListener(this);
	}

	/**
	 * Reads the date the picker stored in calendar, formats it as yyyy-MM-dd and parses it back
	 * into the birth fields. For 1991-10-01 this gives year 1991, month 10 − 1 = 9 and day 1. The
	 * label is updated and only the birthday field is sent.
	 */
	private void saveBirthday() {
		String birthday = dateFormat.format(calendar.getTime());
		birthYear = Integer.parseInt(birthday.split("-")[0]);
		birthMonth = Integer.parseInt(birthday.split("-")[1])-1;
		birthDay = Integer.parseInt(birthday.split("-")[2]);
		birthText.setText(birthday);
		HashMap<String, String> params = new HashMap<>();
		params.put("birthday", birthday);
		updateUserInfo(params);
	}

	/**
	 * Opens a two-option dialog whose check icons mirror the stored sex, with neither checked when
	 * it is unset. Choosing an option moves the check, sets the sex label, sends "1" for boy or
	 * "0" for girl, and closes the dialog.
	 */
	private void showGenderDialog() {
		final Dialog dialog = new Dialog(context, R.style.WhiteDialog);
		dialog.setContentView(R.layout.dialog_tpl_gender_select);
		final ImageView boyIcon = (ImageView) dialog.findViewById(R.id.dialog_iv_boy);
		final ImageView girlIcon = (ImageView) dialog.findViewById(R.id.dialog_iv_girl);

		if (UserPrefs2.getSex()==1){
			girlIcon.setVisibility(View.GONE);
			boyIcon.setVisibility(View.VISIBLE);
		}else if (UserPrefs2.getSex()==0) {
			boyIcon.setVisibility(View.GONE);
			girlIcon.setVisibility(View.VISIBLE);
		}else {
			boyIcon.setVisibility(View.GONE);
			girlIcon.setVisibility(View.GONE);
		}
		dialog.findViewById(R.id.rl_boy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				girlIcon.setVisibility(View.GONE);
				boyIcon.setVisibility(View.VISIBLE);
				sexText.setText(R.string.tpl_boy);
				HashMap<String, String> params = new HashMap<>();
				params.put("sex", "1");
				updateUserInfo(params);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.rl_girl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				girlIcon.setVisibility(View.VISIBLE);
				boyIcon.setVisibility(View.GONE);
				sexText.setText(R.string.tpl_girl);
				HashMap<String, String> params = new HashMap<>();
				params.put("sex", "0");
				updateUserInfo(params);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		// Analytics parameters sent with each tracked event. String concatenation turns a null
		// value into "null" rather than throwing.
		Map<String,String> maps=new HashMap<>();
		maps.put("user_id", ""+UserPrefs2.getId());
		maps.put("c_f_id", ""+UserPrefs2.getCFId());
		maps.put("mobile", ""+UserPrefs2.getMobile());
		// Dispatches on the clicked row. An id with no matching case does nothing.
		switch (view.getId()){
			case R.id.usericonBtn:
				TCAgent.onEvent(context,"个人信息","个性头像", maps);
				// A single-photo picker with camera enabled and GIFs hidden. Its result returns to
				// onActivityResult under TAKER_PHOTO.
				PhotoPicker.builder()
						.setPhotoCount(1)
						.setShowCamera(true)
						.setShowGif(false)
						.setPreviewEnabled(true)
						.start(this, TAKER_PHOTO);
				break;
			case R.id.userSexBtn:
				TCAgent.onEvent(context,"个人信息","我的性别", maps);
				showGenderDialog();
				break;
			case R.id.userNickBtn:
				TCAgent.onEvent(context,"个人信息","我的昵称", maps);
				Intent nickNameName = new Intent(UserInfoActivity.this,NickNameActivity.class);
				startActivityForResult(nickNameName, NICK_NAME);
				break;
			case R.id.birthdayBtn:
				TCAgent.onEvent(context,"个人信息","我的生日", maps);
				birthdayPicker.show();
				break;
			case R.id.organizeBtn:
				TCAgent.onEvent(context,"个人信息","行业分类", maps);
				Intent intent = new Intent(context, UserIndustryActivity.class);
				startActivityForResult(intent, INDUSTRY_);
				break;
			case R.id.ll_area:
				// Region is picked in a bottom wheel that is created fresh on each click. On
				// confirm, the label and the province and city fields are updated together in one
				// request.
				BottomWheelCityView bottomView = new BottomWheelCityView(
						context, R.style.BottomViewTheme_Defalut, R.layout.view_wheel_city, new BottomWheelCityView.OnConfirmListener() {
					@Override
					public void getData(String province, String city) {
						areaText.setText(province + "/" + city);
						HashMap<String, String> params = new HashMap<>();
						params.put("province",province);
						params.put("city",city);
						updateUserInfo(params);
					}
				});

				bottomView.setAnimation(R.style.BottomToTopAnim);
				bottomView.showBottomView(false);
				break;
			case R.id.personExitBtn:
				TCAgent.onEvent(context,"个人信息","退出登录", maps);
				AppUtils.getInstance().logout(context);
				break;
		}
	}

	/**
	 * Builds the date dialog once, starting at the birth fields, and routes the chosen date
	 * through calendar to saveBirthday. It must run after initViews, because saveBirthday writes
	 * to birthText.
	 */
	private void initBirthdayPicker() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				saveBirthday();
			}
		}, birthYear, birthMonth, birthDay);
		birthdayPicker.setTitle("设置生日");
	}

	/**
	 * Sends the given fields as a form-encoded PUT to the user's record, which is addressed by the
	 * stored mobile number and authorised with the stored token. Callers update their label
	 * themselves before calling, so this method only changes the stored data.
	 */
	public void updateUserInfo(HashMap<String,String> params) {
		String token = UserPrefs2.getToken();
		String phone = UserPrefs2.getMobile();
		String url ="https://www.app-service.example/api/v5/users/" + phone + ".json";
		FormBody.Builder paramsBuilder = new FormBody.Builder();
		// Each map entry becomes one form field, so a call carries only what changed, for example
		// {"sex": "1"}.
		for (Map.Entry<String,String> param : params.entrySet()) {
			paramsBuilder.add(param.getKey(),param.getValue());
		}

		OkHttpUtils.put()
				.url(url)
				.addHeader("Authorization", token)
				.requestBody(paramsBuilder.build())
				.build()
				.execute(new JsonCallback(this){
					@Override
					public void handleResponse(String response, int id) {
						super.handleResponse(response, id);
						// A reply that fails to parse, or has no user, is logged or ignored and
						// leaves the stored profile unchanged. Otherwise the returned user is
						// saved over the stored one.
						UserInfo info = null;
						try {
							info = JSON.parseObject(response,UserInfo.class);
						} catch (Exception e) {
							Logger.d(e.toString());
						}
						if (info != null) {
							UserInfo.UserBean user = info.getUser();
							if (user != null) {
								UserPrefs2.saveUser(user);
							}
						}
					}
					@Override
					public void onResponse(Object response, int id) {
						handleResponse((String) response, id);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Cancelled results and results without data are skipped, but super still runs for every
		// result.
		if (resultCode==RESULT_OK && data!=null) {
			switch (requestCode){
				// Picker result: the chosen photo is handed to the cropper.
				case TAKER_PHOTO:
					cropAvatar(data);
					break;
				// Crop result: the cropped image is already at cropImagePath, so it is uploaded.
				case UPDATE_AVATAR:
					uploadAvatar();
					break;
				// The nickname screen returns the new name in the "name" extra. It is sent to the
				// server and shown.
				case NICK_NAME:
					String nickName = data.getStringExtra("name");
					HashMap<String, String> params = new HashMap<>();
					params.put("name", nickName);
					updateUserInfo(params);
					nickText.setText(nickName);
					break;
				// The industry screen returns "first/last" in the "industry" extra. "A/B" splits
				// into first_trade "A" and last_trade "B", and both are sent in one update.
				case INDUSTRY_:
					String industry = data.getStringExtra("industry");
					tradeText.setText(industry);
					String[] itemList = industry.split("/");
					String firstTrade= itemList[0];
					String lastTrade= itemList[1];
					HashMap<String, String> params1 = new HashMap<>();
					if (firstTrade == null) {
						firstTrade = "未设置";
					}
					if (lastTrade == null) {
						lastTrade = "未设置";
					}
					params1.put("first_trade", firstTrade);
					params1.put("last_trade", lastTrade);
					updateUserInfo(params1);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uploads the cropped file as the multipart field "avatar" with the file name icon.jpg, and
	 * does nothing if the file does not exist. A progress dialog shows from just before the
	 * request until handleResponse runs. The returned avatar URL is then stored and displayed.
	 */
	private void uploadAvatar() {
		File file = new File(cropImagePath);
		if (file.exists()) {
			String phone = UserPrefs2.getMobile();
			String url ="https://www.app-service.example/api/v5/users/" + phone + "/portrait.json";
			String token = UserPrefs2.getToken();
			OkHttpUtils.post()
					.url(url)
					.addHeader("Authorization", token)
					.addFile("avatar", "icon.jpg", file)
					.build()
					.execute(new JsonCallback(this){
						@Override
						public void onResponse(Object response, int id) {
							handleResponse((String) response, id);
						}

						@Override
						public void onBefore(Request request, int id) {
							super.onBefore(request, id);
							ProgressDialog.getInstance().startProgressDialog(context,"头像上传中..");
						}

						@Override
						public void handleResponse(String response, int id) {
							super.handleResponse(response, id);
							ProgressDialog.getInstance().stopProgressDialog();
							UserInfo info = null;
							try {
								info =JSON.parseObject(response,UserInfo.class);
							} catch (Exception e) {
								Logger.d(e.toString());
							}
							if (info != null) {
								UserInfo.UserBean user = info.getUser();
								if (user != null) {
									String avatar = user.getAvatar();
									UserPrefs2.saveAvatar(avatar);
									iconView.setImageURI(avatar);
								}
							}
						}
					});
		}
	}

	/**
	 * Takes the first picked photo and starts a 1:1 crop that writes to cropper.jpg in the image
	 * directory on external storage, creating that directory if needed. An empty selection returns
	 * without cropping.
	 */
	private void cropAvatar(Intent data) {
		ArrayList<String> photos =
				data.getStringArrayListExtra("SELECTED_PHOTOS");
		if (photos == null || photos.size() == 0) {
			return;
		}
		String photoPath = photos.get(0);
		String imageDir = StoragePaths.imageDir;
		// The file name is fixed, so each crop overwrites the one before it.
		cropImagePath = StorageUtils.getSdCardPath() + imageDir + File.separator + "cropper.jpg";
		File cropImageFile = new File(cropImagePath);
		File parentFile = cropImageFile.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		Uri srcImageUri = Uri.fromFile(new File(photoPath));
		Uri desImageUri = Uri.fromFile(cropImageFile);
		if (srcImageUri != null && desImageUri != null) {
			UCrop.of(srcImageUri, desImageUri).withAspectRatio(1.0f, 1.0f).start(this);
		}
	}

}
