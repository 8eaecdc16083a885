/*
 * Shows the locally stored cash balance and submits a withdrawal as a form-encoded POST through
 * AsyncHttpClient. The balance shown comes only from shared preferences, not from the server. On a
 * non-empty success reply it computes the new total, and mHandler writes it to the screen and back
 * to preferences; error replies with a body go to JWBCException.
 */
package com.alderia.cn.fragment.rich;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

public class CashNewFragment extends Fragment implements View.OnClickListener{
    private Context mContext;

    private EditText cashNameText;
    private EditText userNameText;
    private EditText cashMoneyText;
    private LinearLayout cashBtn;

    private TextView mTotalCashText;

    private static final int CASH_MONEY_SUCCESS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Receives the success message from the request callback and applies the new balance to both
     * the text view and preferences, so the next request starts from it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CASH_MONEY_SUCCESS:
                    String totalCash = (String)msg.obj;
                    mTotalCashText.setText(totalCash);
                    SharedUtils.saveCashNum(mContext, totalCash);
                    JWBCMediaUtils.getInstance().showToast(mContext, "申请提现成功，正在审核！");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root and returned for the fragment manager to attach.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.cash_fragment_new, null);

        cashNameText = (EditText)view.findViewById(R.id.cashName);
        userNameText = (EditText)view.findViewById(R.id.cashUserName);
        cashMoneyText = (EditText)view.findViewById(R.id.cashMoney);
        cashBtn = (LinearLayout)view.findViewById(R.id.cashSureBtn);

        mTotalCashText = (TextView)view.findViewById(R.id.totalCash);

        cashBtn.setOnClickListener(this);

        showCashInfo();
        return view;
    }

    private void showCashInfo(){
        // An empty or missing stored value leaves the layout's own text in place.
        String totalCash = SharedUtils.getCashNum(mContext);
        if(!TextUtils.isEmpty(totalCash)){
            mTotalCashText.setText(totalCash);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cashSureBtn:
                cashMoney();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void cashMoney(){
        String account = cashNameText.getText().toString();
        String userName = userNameText.getText().toString();
        // Declared final so the response handler below can read the amount once the request
        // completes.
        final String price = cashMoneyText.getText().toString();
        // All three fields must be filled and the account must pass the phone or email check
        // before any request is built.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(price)) {
            boolean isPhone = JWBCMediaUtils.getInstance().isPhoneNumber(account);
            boolean isEmail = JWBCMediaUtils.getInstance().isEmail(account);
            if (!isPhone && !isEmail){
                JWBCMediaUtils.getInstance().showToast(mContext, "请填入正确账号!");
                return;
            }

            AsyncHttpClient client = new AsyncHttpClient();
            // A new client is made per request, so the stored validate value is set as the
            // Authorization header on this client only.
            String validate = SharedUtils.getUserInfo(mContext).getValidate();
            client.addHeader("Authorization", validate);
            // These RequestParams are sent form-encoded rather than as a JSON body; pay_type is
            // fixed and the other three come from the form.
            RequestParams params = new RequestParams();
            params.put("pay_type", "alipay_pay");
            params.put("pay_name", userName);
            params.put("pay_account", account);
            params.put("price", price);

            String url = "https://www.appserver.example/api/v1/withdrawals.json";
            client.post(mContext, url, params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // The response is turned back into text and parsed into a map; any
                        // non-empty map counts as success, and an exception leaves the screen
                        // unchanged.
                        HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(response.toString());
                        if(items != null && items.size() > 0){
                            String cash = SharedUtils.getCashNum(mContext);
                            // totalCash receives the stored balance string and this request's
                            // price, and its result is what the handler displays and saves.
                            String totalCash = JWBCMediaUtils.getInstance().totalCash(cash, price);
                            Message msg = Message.obtain();
                            msg.what = CASH_MONEY_SUCCESS;
                            msg.obj = totalCash;
                            mHandler.sendMessage(msg);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Failures with no JSON body are ignored; otherwise the status code and body
                    // text go to JWBCException.
                    if (errorResponse != null){
                        JWBCException.getInstance().getResponse(statusCode, mContext, errorResponse.toString());
                    }
                }
            });
        }else {
            JWBCMediaUtils.getInstance().showToast(mContext, "请填入正确信息");
        }
    }
}
