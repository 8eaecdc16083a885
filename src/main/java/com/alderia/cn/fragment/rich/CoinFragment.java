/*
 * Loads the user's coin figures from the server and lets the user turn an entered number of coins
 * into cash. onCreate opens a progress dialog, and the callbacks of the request made by
 * showCoinInfo close it. The text watcher limits the input length and shows a cash preview. The
 * confirm button posts the conversion on a worker thread. coinListener parses the reply and hands
 * the new total to mHandler, which updates the view and the stored coin count. A 401 from either
 * request clears the stored login data and opens LoginActivity.
 */
package com.alderia.cn.fragment.rich;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.model.Coin;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.ThreadUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 金币
 */
public class CoinFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private Context mContext;

    /**
     * Value of Message.what that mHandler acts on; coinListener sets it when a conversion
     * succeeds.
     */
    private static final int UPDATE_TOTAL_COIN = 1;

    private EditText mCoinConvertText;

    private TextView convertText;

    private TextView mTotalCoinText;

    private TextView mRecentlyCoinText;

    private TextView mHistoryCoinText;

    /**
     * Holds the text passed to beforeTextChanged, so afterTextChanged can check its length; it is
     * only set once the user has started editing.
     */
    private CharSequence temp;

    private int editStart;

    private int editEnd;

    /**
     * Largest number of characters the coin field accepts, so a full entry of ten digits still
     * fits in a long for Long.parseLong.
     */
    private final int charMaxNum = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The dialog opens before any view exists; the success and failure callbacks in
        // showCoinInfo close it.
        ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.loading_now));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coin_fragment, null);
        mCoinConvertText = (EditText) view.findViewById(R.id.coinConvertText);
        LinearLayout coinConvertBtn = (LinearLayout) view.findViewById(R.id.coinSureBtn);
        convertText = (TextView) view.findViewById(R.id.convertCashText);
        mTotalCoinText = (TextView) view.findViewById(R.id.totalCoin);
        mRecentlyCoinText = (TextView) view.findViewById(R.id.recentlyCoin);
        mHistoryCoinText = (TextView) view.findViewById(R.id.historyCoin);
        mCoinConvertText.addTextChangedListener(this);
        coinConvertBtn.setOnClickListener(this);
        showCoinInfo();
        return view;
    }

    /**
     * Requests the account history with the mobile and validate values from the fragment
     * arguments. With no arguments it sends nothing, and the totals keep their layout defaults.
     */
    private void showCoinInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String telphone = bundle.getString("mobile");
            String valdate = bundle.getString("validate");
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://www.coinshop.example/api/v1/users/" + telphone + "/account_history.json";
            // The validate value from the arguments is sent as the Authorization header.
            client.addHeader("Authorization", valdate);
            client.get(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // A reply without a "gold" object throws here; the catch below then only
                        // closes the dialog.
                        JSONObject jsonObject = response.getJSONObject("gold");
                        Coin coin = JsonUtils.getInstance().parseCoinInfo(jsonObject);
                        if (coin != null) {
                            mTotalCoinText.setText(String.valueOf(coin.getTotalCoin()));
                            mRecentlyCoinText.setText(String.valueOf(coin.getRecentlyCoin()));
                            mHistoryCoinText.setText(String.valueOf(coin.getHistoryCoin()));
                            // Stores the total so that coinListener can later work out the new
                            // total from it.
                            SharedUtils.saveCoinNum(mContext,String.valueOf(coin.getTotalCoin()));
                        }
                        ProgressDialogUtils.getInstance().stopProgressDialog();
                    } catch (Exception e) {
                        ProgressDialogUtils.getInstance().stopProgressDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // An expired login clears the stored user and third-party login data, exits
                    // the app and opens the login screen. The dialog is closed for every failure
                    // status.
                    if (statusCode == 401) {
                        SharedUtils.clearUserInfo(mContext);
                        SharedUtils.clearThridLoginInfo(mContext);
                        JWBCApplication.getInstance().exitApp();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        JWBCMediaUtils.getInstance().showToast(mContext,"登录过期，请重新登录");
                    }
                    ProgressDialogUtils.getInstance().stopProgressDialog();
                }
            });
        }
    }

    /**
     * Returns x plus each value in args, or just x when args is empty; for example add(1, 2, 3)
     * gives 6. The sum is an int, so it wraps on overflow.
     */
    public int add( int x, int... args ) {
        int sum = x;
        for (int i=0; i<args.length; i++)
            sum += args[i];
        return sum;
    }

    /**
     * 转换金币
     */
    private void coinConvert() {
        // An empty field shows a toast and sends nothing.
        final String coinNum = mCoinConvertText.getText().toString();
        if (!TextUtils.isEmpty(coinNum)) {
            HashMap<String, Object> items = new HashMap<>();
            // The typed digits are sent as a long under "gold_count"; compoundJsonData turns the
            // map into the request body.
            items.put("gold_count", Long.parseLong(coinNum));
            JSONObject jsonObject = JsonUtils.getInstance().compoundJsonData(items);
            String validate = SharedUtils.getUserInfo(mContext).getValidate();
            final String content = String.valueOf(jsonObject);
            // The POST runs through ThreadUtils rather than on the calling thread, and its reply
            // goes to coinListener.
            ThreadUtils.addRunnable(new Runnable() {
                @Override
                public void run() {
                    HttpConnectionUtils.getInstance().httpPost("https://www.coinshop.example/api/v1/conversions.json", content, validate, coinListener);
                }
            });
        } else {
            JWBCMediaUtils.getInstance().showToast(mContext, "请输入金币数量!");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is read before any change, so the cursor can be put back after a character
        // is cut.
        editStart = mCoinConvertText.getSelectionStart();
        editEnd = mCoinConvertText.getSelectionEnd();
        // When the text is over the limit, the character just before the cursor is removed and the
        // field is set again. setText calls this watcher again with the shorter text.
        if (temp.length() > charMaxNum) {
            JWBCMediaUtils.getInstance().showToast(mContext, "你输入的字数已经超过了限制！");
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            mCoinConvertText.setText(s);
            mCoinConvertText.setSelection(tempSelection);
        }
        if (!TextUtils.isEmpty(s)) {
            // Shows the cash preview at 100 coins per unit, using integer division: 1234 coins
            // gives 12, and 99 gives 0.
            long all = Long.parseLong(s.toString());
            long money = all / 100;
            convertText.setText(String.valueOf(money));
        } else {
            convertText.setText(String.valueOf(0));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before afterTextChanged for each edit, so temp is set by the time the length check
        // reads it.
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Handles the conversion reply. A "get_code_key" entry is shown as a toast, and a "goldCount"
     * entry means the conversion went through.
     */
    private HttpRequestResultListener coinListener = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int responseCode) {
            HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
            if (items != null && items.size() > 0) {
                if (items.containsKey("get_code_key")) {
                    String resultCode = items.get("get_code_key").toString();
                    JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
                    // A 401 logs the user out the same way as in showCoinInfo, after the server
                    // message has been shown.
                    if (responseCode == 401) {
                        SharedUtils.clearUserInfo(mContext);
                        SharedUtils.clearThridLoginInfo(mContext);
                        JWBCApplication.getInstance().exitApp();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                } else if (items.containsKey("goldCount")) {
                    String coinNum = items.get("goldCount").toString();
                    String price = items.get("price").toString();
                    String totalCoin = SharedUtils.getCoinNum(mContext);
                    // Works out the new total from the stored coin count and the converted amount.
                    // The cash balance is worked out from price and the stored cash, and saved at
                    // once.
                    String realCoin = JWBCMediaUtils.getInstance().totalCoin(totalCoin, coinNum);
                    String totalCash = JWBCMediaUtils.getInstance().coinToCash(price, SharedUtils.getCashNum(mContext));
                    SharedUtils.saveCashNum(mContext, totalCash);
                    // The view update is passed to mHandler, so it runs on the handler's thread
                    // and not on the thread that called the listener.
                    Message msg = Message.obtain();
                    msg.obj = realCoin;
                    msg.what = UPDATE_TOTAL_COIN;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Created in a field initializer with no Looper argument, so it is bound to the looper of the
     * thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TOTAL_COIN:
                    String realCoin = (String) msg.obj;
                    mTotalCoinText.setText(realCoin);
                    // The new total is saved here, not in coinListener, so the shown and stored
                    // totals change together.
                    SharedUtils.saveCoinNum(mContext, realCoin);
                    JWBCMediaUtils.getInstance().showToast(mContext, "兑换金币成功！");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coinSureBtn:
                coinConvert();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
