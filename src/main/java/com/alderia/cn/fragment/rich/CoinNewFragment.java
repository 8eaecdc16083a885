/*
 * Does the same coin-to-cash conversion, but reads the total from local storage instead of the
 * network and shows no progress dialog. The conversion is posted straight away with
 * AsyncHttpClient. On success, the reply is parsed and the new total goes through mHandler to the
 * view and to SharedUtils. Failures with a JSON body are handed to JWBCException together with the
 * status code. The text watcher caps and previews the input as in CoinFragment.
 */
package com.alderia.cn.fragment.rich;

import android.content.Context;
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
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.SharedUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 金币新版
 */
public class CoinNewFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private Context mContext;

    private static final int UPDATE_TOTAL_COIN = 1;

    private EditText mCoinConvertText;

    private TextView convertText;

    private TextView mTotalCoinText;

    private CharSequence temp;

    private int editStart;

    private int editEnd;

    /**
     * Caps the field at ten characters, so a full entry still fits in a long when parsed.
     */
    private final int charMaxNum = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coin_fragment_new, null);
        mCoinConvertText = (EditText) view.findViewById(R.id.coinConvertText);
        LinearLayout coinConvertBtn = (LinearLayout) view.findViewById(R.id.coinSureBtn);
        convertText = (TextView) view.findViewById(R.id.convertCashText);
        mTotalCoinText = (TextView) view.findViewById(R.id.totalCoin);
        mCoinConvertText.addTextChangedListener(this);
        coinConvertBtn.setOnClickListener(this);
        showCoinInfo();
        return view;
    }

    /**
     * Shows the coin count last saved through SharedUtils.saveCoinNum. An empty value leaves the
     * layout default in place.
     */
    private void showCoinInfo() {
        String totalCoin = SharedUtils.getCoinNum(mContext);
        if (!TextUtils.isEmpty(totalCoin)) {
            mTotalCoinText.setText(totalCoin);
        }
    }

    /**
     * Returns x plus every value in args, or x alone for no args; for example add(4, 5) gives 9.
     * Int overflow wraps.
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
    private void convertCoinToCash() {
        // With no text, only a toast is shown and no request is made.
        final String coinNum = mCoinConvertText.getText().toString();
        if (!TextUtils.isEmpty(coinNum)) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The count goes out as a request parameter, not as a JSON body, with the stored
            // validate value as the Authorization header.
            params.put("gold_count", Long.parseLong(coinNum));
            String validate = SharedUtils.getUserInfo(mContext).getValidate();
            String url = "https://www.coinshop.example/api/v1/conversions.json";
            client.addHeader("Authorization", validate);
            client.post(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // Any exception in this block, such as a reply with no "goldCount", is
                        // caught and dropped, so the user sees no message.
                        HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response.toString());
                        if (items != null && items.size() > 0) {
                            String coinNum = items.get("goldCount").toString();
                            String price = items.get("price").toString();
                            String totalCoin = SharedUtils.getCoinNum(mContext);
                            // The new total comes from the stored coin count and the converted
                            // amount. Cash is worked out from price and the stored cash, and saved
                            // at once.
                            String realCoin = JWBCMediaUtils.getInstance().totalCoin(totalCoin, coinNum);
                            String totalCash = JWBCMediaUtils.getInstance().coinToCash(price, SharedUtils.getCashNum(mContext));
                            SharedUtils.saveCashNum(mContext, totalCash);
                            Message msg = Message.obtain();
                            msg.obj = realCoin;
                            msg.what = UPDATE_TOTAL_COIN;
                            // The total is only saved when mHandler handles this message.
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // A failure with no JSON body does nothing at all.
                    if (errorResponse != null) {
                        JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                    }
                }
            });
        } else {
            JWBCMediaUtils.getInstance().showToast(mContext, "请输入金币数量!");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = mCoinConvertText.getSelectionStart();
        editEnd = mCoinConvertText.getSelectionEnd();
        // Over ten characters, the character before the cursor is cut and the text set again,
        // which runs this watcher once more.
        if (temp.length() > charMaxNum) {
            JWBCMediaUtils.getInstance().showToast(mContext, "你输入的字数已经超过了限制！");
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            mCoinConvertText.setText(s);
            mCoinConvertText.setSelection(tempSelection);
        }
        if (!TextUtils.isEmpty(s)) {
            // Integer division at 100 coins per unit: 250 gives 2, and anything under 100 gives 0.
            long all = Long.parseLong(s.toString());
            long money = all / 100;
            convertText.setText(String.valueOf(money));
        } else {
            convertText.setText(String.valueOf(0));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stores the text before the edit; afterTextChanged checks its length.
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on the looper of the thread that built the fragment. It shows and saves the new total
     * and a success toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TOTAL_COIN:
                    String realCoin = (String) msg.obj;
                    mTotalCoinText.setText(realCoin);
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
                convertCoinToCash();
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
