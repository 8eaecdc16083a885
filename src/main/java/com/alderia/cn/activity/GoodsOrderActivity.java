/*
 * Builds a single-goods order screen. It shows the goods passed in the intent, keeps the chosen
 * quantity in mNumber, and recomputes the totals both in the goods' own currency and in the other
 * one, at 100 coins per cash unit. onResume fetches the balances and the default address over
 * authenticated HTTP, and both results reach the views through mHandler. Tapping pay opens a
 * confirm dialog, and confirming runs payOrder, which checks the address and the balances saved in
 * shared storage before orderComplete posts the order. The quantity buttons, the text watcher, the
 * quota check and payOrder all share mNumber, while the two toggles set mPayFlag.
 */
package com.alderia.cn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.model.AddressInfo;
import com.alderia.cn.model.Goods;
import com.alderia.cn.model.Order;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.ScreenUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsOrderActivity extends FragmentActivity implements View.OnClickListener, TextWatcher {
	/**
	 * Text written back into the quantity field whenever a quantity is rejected: below 1, over the
	 * quota, or over the stock.
	 */
	private static final String NUMBER = "1";
	/**
	 * What codes for mHandler: the default address arrived, the balances arrived, or the order
	 * succeeded.
	 */
	private static final int DEFULT_ADDRESS_MSG = 0x0001;
	private static final int UPDATE_CHARM = 0x0002;
	private static final int GOODS_ORDER_SUCCESS = 0x0003;

	private TextView mAddressText;
	private EditText mNumText;
	private ToggleButton mCoinPayBtn;
	private ToggleButton mCashPayBtn;
	private TextView mCoinPayText;
	private TextView mCashPayText;
	private TextView mBalanceCoinText;
	private TextView mBalanceCashText;
	private TextView mTotalPriceSrue;
	private TextView mGoodsOrderPriceText;
	
	/**
	 * Read from the "goods" intent extra in onCreate; initView dereferences it without a null
	 * check.
	 */
	private Goods mGoods;
	private Context mContext;
	private Dialog mDialog;
	// true when the balance of the other currency may be used for the payment as well
	private boolean mPayFlag;
	private UserInfo mUserInfo;
	private DecimalFormat mCoinFromat;
	private DecimalFormat mCashFromat;

	/**
	 * Current quantity; it stays 0 until initData or the text watcher parses the quantity field.
	 */
	private int mNumber = 0;
	/**
	 * Unit price and courier fee, both in the unit of the goods' price type (cash or coins).
	 */
	private Double mGoodPrice;
	private Double mFees;
	
	/**
	 * Holds the field's text as it was just before the latest edit.
	 */
	private CharSequence beforeText;

	/**
	 * Created as a field of the activity, so its messages are handled on the main thread that
	 * builds the activity, where touching views is allowed.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case DEFULT_ADDRESS_MSG:
				AddressInfo addressInfo = (AddressInfo) msg.obj;
				String address = addressInfo.getAddress();
				mAddressText.setText(address);
				mAddressInfo = addressInfo;
				break;
			case UPDATE_CHARM:
				// The map must carry both "gold" and "balance"; calling toString on an absent key
				// throws.
				HashMap<String, Object> temp = (HashMap<String, Object>) msg.obj;
				String golds = temp.get("gold").toString();
				String balances = temp.get("balance").toString();
				mBalanceCashText.setText(balances);
				mBalanceCoinText.setText(golds);
				// Balances are kept in shared storage because payOrder reads them from there, not
				// from these text views.
				SharedUtils.saveCashNum(mContext, balances);
				SharedUtils.saveCoinNum(mContext, golds);
				break;
			case GOODS_ORDER_SUCCESS:
				// goodOrder starts a progress dialog and the next line stops it right away.
				goodOrder();
				ProgressDialogUtils.getInstance().stopProgressDialog();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set from the default address or from the AddressActivity result, always together with
	 * mAddressText; orderComplete reads its name, mobile and address.
	 */
	private AddressInfo mAddressInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The formatters, mGoods and mUserInfo must be set before initView and initData, which
		// both read them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_order);
		mContext = GoodsOrderActivity.this;
		mCashFromat = new DecimalFormat("#0.00");
		mCoinFromat = new DecimalFormat("#0");
		mGoods = getIntent().getParcelableExtra("goods");
		mUserInfo = SharedUtils.getUserInfo(mContext);
		initView();
		initData();
	}

	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.order_details));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout payMoneyBtn = (LinearLayout) findViewById(R.id.payMoneyBtn);
		mTotalPriceSrue = (TextView) findViewById(R.id.goodsTotalPriceSrue);
		LinearLayout selectAddressBtn = (LinearLayout) findViewById(R.id.selectAddressBtn);
		mGoodsOrderPriceText = (TextView) findViewById(R.id.goodsOrderPriceText);
		mAddressText = (TextView) findViewById(R.id.addressDefultText);
		mNumText = (EditText) findViewById(R.id.goodsNum);
		ImageButton addBtn = (ImageButton)findViewById(R.id.addBtn);
		ImageButton reduceBtn = (ImageButton)findViewById(R.id.reduceBtn);
		mCoinPayText = (TextView) findViewById(R.id.coinPayText);
		mCashPayText = (TextView) findViewById(R.id.cashPayText);
		TextView totalTypeText = (TextView) findViewById(R.id.totalTypeText);
		TextView transTypeText = (TextView) findViewById(R.id.transTypeText);
		
		TextView orderItemText = (TextView)findViewById(R.id.orderItemTypeText);
		
		mCoinPayBtn = (ToggleButton) findViewById(R.id.payCoinBtn);
		mCashPayBtn = (ToggleButton) findViewById(R.id.payCashBtn);
		mBalanceCoinText = (TextView) findViewById(R.id.balanceCoinText);
		mBalanceCashText = (TextView) findViewById(R.id.balanceCashText);
		
		// The price type picks the unit label shown in three places and decides which pay toggle
		// is visible.
		String priceType = mGoods.getPriceType();
		if(!TextUtils.isEmpty(priceType)){
			String type;
			// "人民币" maps to the label "元"; any other non-empty type maps to "金币". An empty type
			// leaves the labels and toggles as the layout defines them.
			if(priceType.equals("人民币")){
				type = "元";
			}else{
				type = "金币";
			}
			totalTypeText.setText(type);
			transTypeText.setText(type);
			orderItemText.setText(type);
			
			// Cash-priced goods show the coin toggle and coin-priced goods show the cash toggle,
			// so the visible toggle offers the other currency's balance as extra funds via
			// mPayFlag.
			if(type.equals("元")){
				mCashPayBtn.setVisibility(View.GONE);
				mCoinPayBtn.setVisibility(View.VISIBLE);
			}else{
				mCashPayBtn.setVisibility(View.VISIBLE);
				mCoinPayBtn.setVisibility(View.GONE);
			}
		}
		


		addBtn.setOnClickListener(this);
		reduceBtn.setOnClickListener(this);
		payMoneyBtn.setOnClickListener(this);
		mNumText.addTextChangedListener(this);
		selectAddressBtn.setOnClickListener(this);

		// Both listeners write the same mPayFlag.
		mCashPayBtn.setOnCheckedChangeListener(new CashPayBtnListener());
		mCoinPayBtn.setOnCheckedChangeListener(new CoinPayBtnListener());
	}

	/**
	 * Computes the first totals from whatever text the layout preloads in the quantity field; if
	 * it is empty, mNumber stays 0 and no price views are filled.
	 */
	private void initData() {
		TextView transPrice = (TextView)findViewById(R.id.transPrice);
		TextView nameText = (TextView)findViewById(R.id.orderGoodsNameText);
		if (mGoods != null) {
			ImageView iconView = (ImageView) findViewById(R.id.goodsIconView);
			ImageLoader.getInstance().displayImage(mGoods.getImageUrl(), iconView);
			mGoodPrice = mGoods.getPrice();
			mFees = mGoods.getCourierFees();
			String name = mGoods.getName();
			String num = mNumText.getText().toString();
			
			if(!TextUtils.isEmpty(num)){
				mNumber = Integer.parseInt(num);
			
				// Subtotal for the goods alone; the fee is added separately so the goods-only
				// price can be shown too.
				Double totalMoney = mNumber * mGoodPrice;
				if (mGoods.getPriceType().equals("人民币")) {
					// For example, price 12.5, quantity 2 and fee 5 give "30.00" here, and
					// parsePrice receives 3000 coins for the coin line.
					mCashPayText.setText(mCashFromat.format(totalMoney + mFees));
					mCoinPayText.setText(JWBCMediaUtils.getInstance().parsePrice(totalMoney * 100 + mFees * 100, "金币"));
					mTotalPriceSrue.setText(mCashFromat.format(totalMoney + mFees));
					mGoodsOrderPriceText.setText(mCashFromat.format(totalMoney));
					transPrice.setText(mCashFromat.format(mFees));
				} else {
					// Coin-priced goods convert down by 100, for example price 150, quantity 2 and
					// fee 10 give 310 coins and "3.10" cash.
					mCashPayText.setText(mCashFromat.format((totalMoney + mFees) / 100));
					String price = mCoinFromat.format(totalMoney + mFees);
					mCoinPayText.setText(price);
					mTotalPriceSrue.setText(price);
					mGoodsOrderPriceText.setText(mCoinFromat.format(totalMoney));
					transPrice.setText(mCoinFromat.format(mFees));
				}
			}
			nameText.setText(name);
		}
	}

	private void updateCharm() {
		// Fetches the user's record by phone number, sending the stored validate token as the
		// Authorization header.
		String url = "https://www.shop.example/api/v1/users/" + mUserInfo.getTelphone() + ".json";

		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", mUserInfo.getValidate());
		client.get(url, null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String content = String.valueOf(response);
				HashMap<String, Object> temp = JsonUtils.getInstance().parseJsonData(content);
				// Only a non-empty parsed map is posted; an empty or unparsable reply leaves the
				// balances untouched.
				if (temp != null && temp.size() > 0) {
					Message msg = Message.obtain();
					msg.obj = temp;
					msg.what = UPDATE_CHARM;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Failures without a JSON body are ignored silently.
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
				}
			}

		});
	}

	/**
	 * Loads the user's addresses and posts each one whose status is "默认"; if several match, each
	 * later message overwrites the earlier one, so the last match wins.
	 */
	private void getAddressLists() {
		String validate = mUserInfo.getValidate();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", validate);
		client.get("https://www.shop.example/api/v1/addresses.json", new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("JWBCMedia", response.toString());
				ArrayList<AddressInfo> lists = JsonUtils.getInstance().parseAddressLists(response);
				if(lists != null && lists.size() > 0 ){
					for(int i = 0; i < lists.size(); i ++){
						AddressInfo addressInfo= lists.get(i);
						if(addressInfo.getStatus().equals("默认")){
							Message msg = Message.obtain();
							msg.what = DEFULT_ADDRESS_MSG;
							msg.obj = addressInfo;
							mHandler.sendMessage(msg);
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
				}
			}
		});

	}

	/**
	 * Mirrors the coin toggle's checked state into mPayFlag.
	 */
	private class CoinPayBtnListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				mPayFlag = true;
			} else {
				mPayFlag = false;
			}
		}
	}

	/**
	 * Mirrors the cash toggle's checked state into mPayFlag, the same flag as the coin toggle.
	 */
	private class CashPayBtnListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				mPayFlag = true;
			} else {
				mPayFlag = false;
			}
		}
	}

	/**
	 * Returns true and resets the field when number exceeds a positive quota. An empty quota, the
	 * literal "null" or a quota of zero or less means no limit, and non-numeric text throws
	 * NumberFormatException.
	 */
	private boolean isQuotaGoods(int number) {
		String num = mGoods.getQuota();
		if(!TextUtils.isEmpty(num) && !num.equals("null")){
			int quota = Integer.parseInt(num);
			if (quota > 0) {
				if (number > quota) {
					String content = String.format(getString(R.string.quota_goods), quota);
					JWBCMediaUtils.getInstance().showToast(mContext,content );
					// For example, with quota 3 and number 4, mNumber becomes 3, but the setText
					// of "1" below fires afterTextChanged, which then sets mNumber to 1.
					mNumber = quota;
					mNumText.setText(NUMBER);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reduceBtn:
			// Quantity never goes below 1 through this button.
			if (mNumber > 1) {
				mNumber--;
				// setText also fires afterTextChanged, which recomputes the same totals a second
				// time.
				mNumText.setText(Integer.toString(mNumber));
				if (mGoods.getPriceType().equals("人民币")) {
					mCashPayText.setText(mCashFromat.format(mGoodPrice * mNumber + mFees));
					mCoinPayText.setText(JWBCMediaUtils.getInstance().parsePrice(mGoodPrice * mNumber * 100 + mFees * 100, "金币"));
					mTotalPriceSrue.setText(mCashFromat.format(mGoodPrice * mNumber + mFees));
					mGoodsOrderPriceText.setText(mCashFromat.format(mGoodPrice * mNumber));
				} else {
					mCashPayText.setText(mCashFromat.format((mGoodPrice * mNumber + mFees) / 100));
					String price = mCoinFromat.format((mGoodPrice * mNumber) + mFees);
					mCoinPayText.setText(price);
					mTotalPriceSrue.setText(price);
					mGoodsOrderPriceText.setText(mCoinFromat.format(mGoodPrice * mNumber));
				}
			}
			break;
		case R.id.addBtn:
			// Increments first, then checks the quota and then the stock against the new value.
			mNumber++;
			boolean bb = isQuotaGoods(mNumber);
			if (!bb) {
				if (mNumber > mGoods.getTotalCount()) {
					JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.goods_not_enough));
					// Resetting the text to "1" runs afterTextChanged, which sets mNumber back to
					// 1.
					mNumText.setText(NUMBER);
				} else {
					mNumText.setText(Integer.toString(mNumber));
					if (mGoods.getPriceType().equals("人民币")) {
						Double price = (mGoodPrice * mNumber) + mFees;
						
						String res = mCashFromat.format(price);
						mCashPayText.setText(res);
						mCoinPayText.setText(JWBCMediaUtils.getInstance().parsePrice(mGoodPrice * mNumber * 100 + mFees * 100, "金币"));
						mTotalPriceSrue.setText(mCashFromat.format((mGoodPrice * mNumber) + mFees));
						mGoodsOrderPriceText.setText(mCashFromat.format(mGoodPrice * mNumber));
					} else {
						Double redPrice = ((mGoodPrice * mNumber) + mFees) / 100;
						mCashPayText.setText(mCashFromat.format(redPrice));
						String price = mCoinFromat.format((mGoodPrice * mNumber) + mFees);
						mCoinPayText.setText(price);
						mTotalPriceSrue.setText(price);
						mGoodsOrderPriceText.setText(mCoinFromat.format(mGoodPrice * mNumber));
					}
				}
			}
			break;
		case R.id.selectAddressBtn:
			Intent address = new Intent(mContext, AddressActivity.class);
			// Request code 0; onActivityResult only acts on result code 1.
			startActivityForResult(address, 0);
			break;
		case R.id.payMoneyBtn:
			showOrderPayDialog();
			// The background is darkened while the dialog is up and lightened again on cancel or
			// after payOrder.
			ScreenUtils.setScreenBgDarken(this);
			break;
		}
	}


	private void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void payOrder() {
		String address = mAddressText.getText().toString();
		// Both balances are parsed from shared storage, which UPDATE_CHARM fills; text there that
		// is null or not a number makes this throw.
		Double totalCash = Double.parseDouble(SharedUtils.getCashNum(mContext));
		Double totalCoin = Double.parseDouble(SharedUtils.getCoinNum(mContext));
		// The address check uses the displayed text, which is only set together with mAddressInfo.
		if (!TextUtils.isEmpty(address) && !"".equals(address.trim())) {
			if (mGoods.getPriceType().equals("人民币")) {
				Double goodsCash = mGoods.getPrice() * mNumber + mFees;
				// With mPayFlag, coins count at 1/100 of cash, for example 20 cash and 1500 coins
				// give 35 against a cost of 30, so the order goes through with dual_currency true.
				Double totalBalance = totalCash + totalCoin / 100;
				if (mPayFlag) {
					if (totalBalance >= goodsCash) {
						orderComplete(true);
					} else {
						JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.balance_not_enough));
						closeDialog();
						finish();
					}
				} else {
					if (totalCash >= goodsCash) {
						orderComplete(false);
					} else {
						JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.cash_not_enough));
						closeDialog();
					}
				}
			} else if (mGoods.getPriceType().equals("金币")) {
				Double goodsCoin = mGoods.getPrice() * mNumber + mFees;
				// Coin-priced goods convert the other way: each cash unit counts as 100 coins.
				Double totalBalance = totalCoin + totalCash * 100;
				if (mPayFlag) {
					if (totalBalance >= goodsCoin) {
						orderComplete(true);
					} else {
						JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.balance_not_enough));
						closeDialog();
						finish();
					}
				} else {
					if (totalCoin >= goodsCoin) {
						orderComplete(false);
					} else {
						JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.coin_not_enough));
						closeDialog();
					}
				}
			}
			ScreenUtils.setScreenBgLight(this);
		} else {
			JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.please_complate_order));
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
		ScreenUtils.setScreenBgLight(this);
	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field is ignored, so mNumber keeps its last value; non-digit text would throw
		// from parseInt.
		if (!TextUtils.isEmpty(s)) {
			int num = Integer.parseInt(s.toString());
			if (num < 1) {
				// Writing "1" re-enters this method with a valid value.
				mNumText.setText(NUMBER);
				return;
			}
			boolean bb = isQuotaGoods(num);
			if (!bb) {
				Double total = num * mGoodPrice;
				// mNumber is updated before the stock check, so a rejected value is replaced only
				// when the "1" written below re-enters here.
				mNumber = num;
				if (mNumber > mGoods.getTotalCount()) {
					JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.goods_not_enough));
					mNumText.setText(NUMBER);
				} else {
					if (mGoods.getPriceType().equals("人民币")) {
						String price = JWBCMediaUtils.getInstance().parsePrice((total + mFees) * 100, "金币");
						
						mCashPayText.setText(mCashFromat.format(total + mFees));
						mCoinPayText.setText(price);
						mTotalPriceSrue.setText(mCashFromat.format(total + mFees));
						mGoodsOrderPriceText.setText(mCashFromat.format(total));
					} else {
						String price = mCoinFromat.format(total);
						mCashPayText.setText(mCashFromat.format((total + mFees) / 100));
						mCoinPayText.setText(mCoinFromat.format(total + mFees));
						mTotalPriceSrue.setText(mCoinFromat.format(total + mFees));
						mGoodsOrderPriceText.setText(price);
					}
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code; code 1 means AddressActivity returned
		// an address in the "result" extra.
		switch (resultCode) {
		case 1:
			AddressInfo address = data.getParcelableExtra("result");
			if (address != null) {
				mAddressText.setText(address.getAddress());
				mAddressInfo = address;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both calls run on every resume, so the balances and the default address are refreshed
		// each time the screen returns to the front.
		updateCharm();
		getAddressLists();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCoinFromat != null) {
			mCoinFromat = null;
		}

		if (mCashFromat != null) {
			mCashFromat = null;
		}
	}

	/**
	 * Posts the order with the address, goods id and quantity; payMethod is sent as dual_currency,
	 * true when the other currency's balance may be used. mAddressInfo must be set before this
	 * call.
	 */
	private void orderComplete(boolean payMethod) {
		UserInfo userInfo = SharedUtils.getUserInfo(mContext);
		String validate = userInfo.getValidate();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", validate);
		RequestParams params = new RequestParams();
		params.put("name", mAddressInfo.getName());
		params.put("phone", mAddressInfo.getMobile().trim());
		params.put("mall_id", mGoods.getId());
		params.put("count", mNumber);
		params.put("address", mAddressInfo.getAddress());
		params.put("dual_currency", Boolean.valueOf(payMethod));
		client.post("https://www.shop.example/api/v1/orders.json", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The response is mapped to Order, and its order value is passed to
				// OrderStatusActivity under "key".
				Order order = JSON.parseObject(response.toString(), Order.class);
				Intent complete = new Intent(mContext, OrderStatusActivity.class);
				complete.putExtra("key", order.getOrder());
				startActivity(complete);
				ScreenUtils.setScreenBgLight(GoodsOrderActivity.this);
				closeDialog();
				GoodsOrderActivity.this.finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The background is only lightened when an error body arrived; the dialog is
				// dismissed and the screen finished in every failure case.
				if (errorResponse != null) {
					JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
					ScreenUtils.setScreenBgLight(GoodsOrderActivity.this);
				}
				mDialog.dismiss();
				ProgressDialogUtils.getInstance().stopProgressDialog();
				
				finish();
			}

		});
	}

	private void goodOrder() {
		// Shows a progress dialog, starts a thread that only sleeps one second, and shows the
		// success toast right away without waiting for it.
		ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.goods_order_now));
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.order_create_success));
	}

	private void showOrderPayDialog() {
		// A new dialog is built on each tap and replaces mDialog, which closeDialog and the HTTP
		// callbacks later dismiss.
		mDialog = new Dialog(mContext, R.style.dialog);
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.order_pay_dialog, null);
		Button orderCancelBtn = (Button) dialogView.findViewById(R.id.orderCancel);
		Button orderSureBtn = (Button) dialogView.findViewById(R.id.orderSure);
		mDialog.setContentView(dialogView);
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		orderCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				ScreenUtils.setScreenBgLight(GoodsOrderActivity.this);
			}
		});

		orderSureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables the confirm button so repeated taps cannot start payOrder again; it
				// stays disabled for this dialog instance even when payOrder only closes the
				// dialog.
				v.setEnabled(false);
				payOrder();
			}
		});
	}
}
