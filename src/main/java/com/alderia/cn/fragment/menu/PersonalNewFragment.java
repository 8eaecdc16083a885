/*
 * Shows the signed-in user's profile page: avatar, nickname, a level grid, coin and cash figures,
 * and company name, plus a set of menu rows that open other activities. onCreateView inflates the
 * layout once and binds the widgets. Each onResume reloads the user from SharedUtils and starts
 * two HTTP requests. Their callbacks post Message objects to mHandler, which fills the text views
 * and saves the totals. The version row sends a third request that compares the server's "version"
 * field with the installed version name and may open an update dialog. mUserInfo is first set in
 * onResume, and checkNewVersion and getTaskCount read it.
 */
package com.alderia.cn.fragment.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alderia.cn.R;
import com.alderia.cn.activity.CustomerActivity;
import com.alderia.cn.activity.NoticeActivity;
import com.alderia.cn.activity.UserCompanyActivity;
import com.alderia.cn.activity.UserInfoActivity;
import com.alderia.cn.activity.UserRichNewActivity;
import com.alderia.cn.adapter.MediaAdapterBase;
import com.alderia.cn.model.Cash;
import com.alderia.cn.model.Coin;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.ScreenUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.CircleImageView;
import com.alderia.cn.view.RoundImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every menu row and as a touch listener on its root view.
 */
@SuppressWarnings("ResourceType")
@SuppressLint({ "InlinedApi", "HandlerLeak" })
public class PersonalNewFragment extends Fragment implements OnTouchListener,
		OnClickListener {

	// The host activity, captured in onCreate and used for inflation, toasts, preferences and
	// starting activities.
	private Context mContext;
	private CircleImageView mPersonIcon;
	private GridView mLevelView;
	private TextView mUserCompanyText;
	private TextView mTaskCountText;
	private TextView mPersonCoinSevenText;
	private TextView mPersonTotalCoinText;
	private TextView mPersonCashSevenText;
	private TextView mPersonTotalCashText;
	private TextView mPersonHistoryCoinText;
	private TextView mPersonHistoryCashText;
	private TextView mPersonNameText;
	// Reloaded from SharedUtils on every onResume; its phone number builds the request URLs and
	// its validate value is sent as the Authorization header.
	private UserInfo mUserInfo;
	// Message codes for mHandler: COIN_MSG and CASH_MSG carry Coin and Cash objects from
	// showCashInfo, and UPDATE_COUNT_MSG carries the parsed user map from getTaskCount.
	private final static int COIN_MSG = 1;
	private final static int CASH_MSG = 2;
	private final static int UPDATE_COUNT_MSG = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Initializes ShareSDK each time the fragment is created, before any view is built.
		ShareSDK.initSDK(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.personal_info_new, container, false);
		mPersonIcon = (CircleImageView) view.findViewById(R.id.personIcon);
		// ARGB colour with alpha 0xFF, so the avatar border is fully opaque.
		mPersonIcon.setBorderColor(0xFFFFEC51);
		LinearLayout titalBtn = (LinearLayout) view.findViewById(R.id.titleBackBtn);
		// Hides the title bar's back button and shows the title text with the user_info string
		// instead.
		titalBtn.setVisibility(View.GONE);
		
		TextView titleText = (TextView) view.findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.user_info));

		RoundImageView imageView = (RoundImageView) view
				.findViewById(R.id.roundImageView);
		imageView.setVisibility(View.GONE);
		mLevelView = (GridView) view.findViewById(R.id.level_person);
		LinearLayout personInfoBtn = (LinearLayout) view
				.findViewById(R.id.personInfoBtn);
		LinearLayout personConvertCoinBtn = (LinearLayout) view
				.findViewById(R.id.personConvertCoinBtn);
		LinearLayout personCashBtn = (LinearLayout) view
				.findViewById(R.id.personCashBtn);
		LinearLayout systemMsgBtn = (LinearLayout) view
				.findViewById(R.id.systemMsgBtn);
		LinearLayout customerServiceBtn = (LinearLayout) view
				.findViewById(R.id.customerServiceBtn);
		LinearLayout personBillBtn = (LinearLayout) view
				.findViewById(R.id.personBillBtn);
		LinearLayout joinCompanyBtn = (LinearLayout) view
				.findViewById(R.id.joinCompanyBtn);

		LinearLayout appVersionBtn = (LinearLayout) view
				.findViewById(R.id.appVersionLayout);

		mPersonCashSevenText = (TextView) view
				.findViewById(R.id.personCashSevenText);
		mPersonCoinSevenText = (TextView) view
				.findViewById(R.id.personSevenCoinText);
		mPersonTotalCashText = (TextView) view
				.findViewById(R.id.personTotalCashText);
		mPersonTotalCoinText = (TextView) view
				.findViewById(R.id.personTotalCoinText);
		mPersonHistoryCoinText = (TextView) view
				.findViewById(R.id.personCoinHistoryText);
		mPersonHistoryCashText = (TextView) view
				.findViewById(R.id.personCashHistoryText);
		mPersonNameText = (TextView) view.findViewById(R.id.personNameText);
		mUserCompanyText = (TextView) view.findViewById(R.id.companyText);
		TextView versionText = (TextView) view.findViewById(R.id.versionText);
		// Shows the installed version name, the same value checkNewVersion compares against the
		// server.
		versionText.setText(JWBCMediaUtils.getInstance().getVersionName(
				mContext));
		
		// All eight rows report to this fragment's onClick, which dispatches on the view id.
		personInfoBtn.setOnClickListener(this);
		personConvertCoinBtn.setOnClickListener(this);
		personCashBtn.setOnClickListener(this);
		systemMsgBtn.setOnClickListener(this);
		customerServiceBtn.setOnClickListener(this);
		personBillBtn.setOnClickListener(this);
		joinCompanyBtn.setOnClickListener(this);
		appVersionBtn.setOnClickListener(this);
		// Registers the root view with onTouch, which returns true and so swallows every touch on
		// the page background.
		view.setOnTouchListener(this);
		return view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consume all touches so they don't reach views beneath this fragment
		return true;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through and do nothing. The cash, convert-coin and bill rows open
		// the same activity and differ only in the open_rich extra (1, 2 and 3).
		switch (v.getId()) {
		case R.id.personInfoBtn:
			Intent intent = new Intent();
			intent.setClass(mContext, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.systemMsgBtn:
			Intent msgIntent = new Intent(mContext, NoticeActivity.class);
			startActivity(msgIntent);
			break;
		case R.id.customerServiceBtn:
			Intent cusIntent = new Intent(mContext, CustomerActivity.class);
			startActivity(cusIntent);
			break;
		case R.id.personConvertCoinBtn:
			Intent convertCoinIntent = new Intent(mContext, UserRichNewActivity.class);
			convertCoinIntent.putExtra("open_rich", 2);
			startActivity(convertCoinIntent);
			break;
		case R.id.personCashBtn:
			Intent richIntent = new Intent(mContext, UserRichNewActivity.class);
			richIntent.putExtra("open_rich", 1);
			startActivity(richIntent);
			break;
		case R.id.joinCompanyBtn:
			Intent companyIntent = new Intent(mContext, UserCompanyActivity.class);
			startActivity(companyIntent);
			break;
		case R.id.personBillBtn:
			Intent billIntent = new Intent(mContext, UserRichNewActivity.class);
			billIntent.putExtra("open_rich", 3);
			startActivity(billIntent);
			break;
		case R.id.appVersionLayout:
			checkNewVersion();
			break;
		}

	}

	// Fetches the user record with the stored Authorization value and compares its "version"
	// string with the installed one. An empty or unparsable response does nothing.
	private void checkNewVersion() {
		final String oldVersion = JWBCMediaUtils.getInstance().getVersionName(
				mContext);
		String url = "https://www.service.example/api/v1/users/"
				+ mUserInfo.getTelphone() + ".json";
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", mUserInfo.getValidate());
		client.get(url, null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				String content = String.valueOf(response);
				HashMap<String, Object> items = JsonUtils.getInstance()
						.parseJsonData(content);
				if (items != null && items.size() > 0) {
					if (items.containsKey("version")) {
						String newVersion = items.get("version").toString();
						// Plain string equality, not a version ordering: installed "1.2.0" with
						// server "1.2.1" shows the dialog, and so would server "1.1.0" or "1.2".
						// Server "1.2.0" shows the no_new_version toast.
						if (!newVersion.equals(oldVersion)) {
							showUpdateVersionDialog();
						} else {
							JWBCMediaUtils.getInstance().showToast(mContext,
									getString(R.string.no_new_version));
						}
					} else {
						JWBCMediaUtils.getInstance().showToast(mContext,
								getString(R.string.no_new_version));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// A failure with no JSON body, such as a network error, is ignored without any
				// message.
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode,
							mContext, errorResponse.toString());
				}
			}
		});

	}

	// Darkens the activity background before showing the dialog, and every exit path (back key,
	// cancel, confirm) lightens it again. Touching outside is disabled, so the user must choose a
	// button or press back.
	private void showUpdateVersionDialog() {
		final Dialog mDialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.update_version_dialog, null);
		Button cancel = (Button) view.findViewById(R.id.updateCancel);
		Button sure = (Button) view.findViewById(R.id.updateSure);

		mDialog.setContentView(view);
		ScreenUtils.setScreenBgDarken(getActivity());
		mDialog.show();
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Acts only on the first back press (repeat count 0). Returning false lets the
				// dialog still apply its default back handling after onBackPressedFragment runs.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& (event.getRepeatCount() == 0)) {
					ScreenUtils.setScreenBgLight(getActivity());
					JWBCMediaUtils.getInstance().onBackPressedFragment(
							getActivity());
				}
				return false;
			}
		});
		mDialog.setCanceledOnTouchOutside(false);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				ScreenUtils.setScreenBgLight(getActivity());

				// Cancel saves the current time, formatted by getHistoryTaskTime, through
				// saveUpdateVersion.
				String timeNow = JWBCMediaUtils.getInstance()
						.getHistoryTaskTime(new Date());
				SharedUtils.saveUpdateVersion(getActivity(), timeNow);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm overwrites the stored validate value with an empty string before opening
				// the store page through ACTION_VIEW.
				SharedUtils.saveUserValidate(mContext, "");
				Uri uri = Uri
						.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.alderia.cn");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				ScreenUtils.setScreenBgLight(getActivity());

				mDialog.dismiss();
			}
		});
	}

	// Both destroy callbacks only delegate to super.
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// Refreshes on every resume, so changes saved by the activities opened from this page
		// appear on return. Any Exception or OutOfMemoryError is swallowed, so a failure part-way
		// leaves the remaining views showing earlier values.
		super.onResume();
		try {
			mUserInfo = SharedUtils.getUserInfo(mContext);
			
			Bitmap bitmap = SharedUtils.getUserImage(getActivity());
			// With no saved image, the avatar keeps whatever the layout or a previous resume set.
			if(bitmap != null) {
				mPersonIcon.setImageBitmap(bitmap);
			}
			// A nickname stored as the literal text "null", or an empty one, shows the please_set
			// prompt instead.
			if (mUserInfo.getNickName().equals("null")
					|| TextUtils.isEmpty(mUserInfo.getNickName())) {
				mPersonNameText.setText(getString(R.string.please_set));
			} else {
				mPersonNameText.setText(mUserInfo.getNickName());
			}
			// Both calls only start asynchronous requests and return at once. The views change
			// later, through mHandler.
			showCashInfo();

			getTaskCount();

			int level = SharedUtils.getUserLevel(mContext);
			// The grid adapter is built from the saved level number and the level_item drawable.
			mLevelView.setAdapter(new MediaAdapterBase(getActivity())
					.gridViewAdapter(level, R.mipmap.level_item));
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
	}

	// Requests the same user record as checkNewVersion and forwards the parsed map to mHandler
	// only when it is non-empty. The handler reads just its "depart" entry.
	private void getTaskCount() {
		String url = "https://www.service.example/api/v1/users/"
				+ mUserInfo.getTelphone() + ".json";
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", mUserInfo.getValidate());
		client.get(url, null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				String content = String.valueOf(response);
				HashMap<String, Object> items = JsonUtils.getInstance()
						.parseJsonData(content);
				if (items != null && items.size() > 0) {
					Message msg = Message.obtain();
					msg.obj = items;
					msg.what = UPDATE_COUNT_MSG;
					mHandler.sendMessage(msg);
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

	// Reads the user from SharedUtils again rather than using mUserInfo, and sends nothing if none
	// is stored. The account_history response must hold a "rmb" object (parsed to Cash) and a
	// "gold" object (parsed to Coin).
	private void showCashInfo() {
		UserInfo userInfo = SharedUtils.getUserInfo(getActivity());
		if (userInfo != null) {
			AsyncHttpClient client = new AsyncHttpClient();
			// Params are empty, so the phone number in the path is the only query input.
			RequestParams params = new RequestParams();
			String url = "https://www.service.example/api/v1/users/"
					+ userInfo.getTelphone() + "/account_history" + ".json";

			client.addHeader("Authorization", userInfo.getValidate());
			client.get(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					try {
						// If "rmb" is missing, getJSONObject throws and "gold" is never read. The
						// catch then only stops the progress dialog, and no figures change.
						JSONObject cashObject = response.getJSONObject("rmb");
						Cash cash = JsonUtils.getInstance().parseCashInfo(
								cashObject);
						if (cash != null) {
							Message msg = Message.obtain();
							msg.what = CASH_MSG;
							msg.obj = cash;
							mHandler.sendMessage(msg);
						}
						JSONObject coinObject = response.getJSONObject("gold");
						Coin coin = JsonUtils.getInstance().parseCoinInfo(
								coinObject);
						if (coin != null) {
							Message msg = Message.obtain();
							msg.what = COIN_MSG;
							msg.obj = coin;
							mHandler.sendMessage(msg);
						}
						ProgressDialogUtils.getInstance().stopProgressDialog();
					} catch (Exception e) {
						ProgressDialogUtils.getInstance().stopProgressDialog();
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
	}

	// Created with the no-argument constructor, so it is bound to the looper of the thread that
	// constructs the fragment. The HTTP callbacks reach the views only through these messages.
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COIN_MSG:
				Coin coin = (Coin) msg.obj;
				// Each figure is shown with String.valueOf. For example, a total coin of 120 shows
				// "120", and saveCoinNum stores the same "120".
				mPersonTotalCoinText.setText(String.valueOf(coin
						.getTotalCoin()));
				mPersonCoinSevenText.setText(String.valueOf(coin
						.getRecentlyCoin()));
				mPersonHistoryCoinText.setText(String.valueOf(coin
						.getHistoryCoin()));
				SharedUtils.saveCoinNum(mContext,
						String.valueOf(coin.getTotalCoin()));
				break;
			case CASH_MSG:
				Cash cash = (Cash) msg.obj;
				// Cash is handled the same way as coins, and saveCashNum keeps the total as text.
				mPersonTotalCashText.setText(String.valueOf(cash.getTotalCash()));
				mPersonCashSevenText.setText(String.valueOf(cash
						.getRecentlyCash()));
				mPersonHistoryCashText.setText(String.valueOf(cash
						.getHistoryCash()));
				SharedUtils.saveCashNum(mContext,
						String.valueOf(cash.getTotalCash()));
				break;
			case UPDATE_COUNT_MSG:
				@SuppressWarnings("unchecked")
				HashMap<String, Object> items = (HashMap<String, Object>) msg.obj;
				// If the record has no "depart" key, the company text keeps its previous value.
				if (items.containsKey("depart")) {
					mUserCompanyText.setText(items.get("depart").toString());
				}
				break;
			}
		}
	};

}
