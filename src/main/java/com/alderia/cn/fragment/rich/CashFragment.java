/*
 * Lets the user see their cash balance and submit a withdrawal request. On creation it opens a
 * progress dialog, then showCashInfo fetches the account history for the mobile number in the
 * fragment arguments and fills three balance fields, closing the dialog on any response. Tapping
 * the confirm row validates the form and posts a JSON withdrawal request on a worker thread;
 * cashListener reads the reply and hands the new balance to mHandler, which updates the view and
 * the stored balance.
 */
package com.alderia.cn.fragment.rich;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.activity.JWBCApplication;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.model.Cash;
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

/*
 * 富人提现
 * */
public class CashFragment extends Fragment implements View.OnClickListener{
    private Context mContext;

    private EditText cashNameText;
    private EditText userNameText;
    private EditText cashMoneyText;
    private LinearLayout cashBtn;

    private TextView mTotalCashText;
    private TextView mRecentlyCashText;
    private TextView mHistoryCashText;

    private LinearLayout mShowCashLayout;
    private LinearLayout mShowCashLayoutBtn;

    private ImageView mCashDownBtn;
    /**
     * Counts taps on the expand row; an even value means the next tap shows the form, an odd value
     * means it hides it.
     */
    private int mCurrentIndex;

    /**
     * Amount typed for the latest request, kept as a field because cashListener runs later and
     * needs it to compute the new balance; a second request before the reply overwrites it.
     */
    private String price;

    private static final int CASH_MONEY_SUCCESS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // The dialog opened here is closed by either showCashInfo callback once the account
        // history request finishes.
        ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.loading_now));
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment; cashListener posts here so the text view and toast are touched on that thread, not
     * the request thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CASH_MONEY_SUCCESS:
                    String totalCash = (String)msg.obj;
                    mTotalCashText.setText(totalCash);
                    // Persists the new balance so the next cashListener success starts from it.
                    SharedUtils.saveCashNum(mContext, totalCash);
                    JWBCMediaUtils.getInstance().showToast(mContext, "申请提现成功，请等待审核！");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root; the fragment manager adds the returned view to its container.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.cash_fragment, null);

        cashNameText = (EditText)view.findViewById(R.id.cashName);
        userNameText = (EditText)view.findViewById(R.id.cashUserName);
        cashMoneyText = (EditText)view.findViewById(R.id.cashMoney);
        cashBtn = (LinearLayout)view.findViewById(R.id.cashSureBtn);

        mTotalCashText = (TextView)view.findViewById(R.id.totalCash);
        mRecentlyCashText = (TextView)view.findViewById(R.id.recentCash);
        mHistoryCashText = (TextView)view.findViewById(R.id.historyCash);

        mShowCashLayout = (LinearLayout)view.findViewById(R.id.cashLayout);
        mShowCashLayoutBtn = (LinearLayout)view.findViewById(R.id.showCashLayoutBtn);
        mCashDownBtn = (ImageView)view.findViewById(R.id.cashDownBtn);

        cashBtn.setOnClickListener(this);
        mShowCashLayoutBtn.setOnClickListener(this);

        showCashInfo();
        return view;
    }

    private void showCashInfo(){
        Bundle bundle = getArguments();
        // Without arguments no request is sent and the balance fields keep their layout text.
        if (bundle != null){
            String telphone = bundle.getString("mobile");
            String validate = bundle.getString("validate");

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The mobile number goes straight into the path and the validate value is sent as the
            // Authorization header.
            String url = "https://www.appserver.example/api/v1/users/"+telphone+"/account_history.json";
            client.addHeader("Authorization", validate);
            client.get(url, params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // Only the rmb object is parsed; a missing key throws JSONException, and
                        // the catch then just closes the dialog.
                        JSONObject jsonObject = response.getJSONObject("rmb");

                        Cash cash = JsonUtils.getInstance().parseCashInfo(jsonObject);
                        if (cash != null){
                            mTotalCashText.setText(String.valueOf(cash.getTotalCash()));
                            mRecentlyCashText.setText(String.valueOf(cash.getRecentlyCash()));
                            mHistoryCashText.setText(String.valueOf(cash.getHistoryCash()));
                            // Storing the fetched total gives cashListener the balance it later
                            // combines with the withdrawn price.
                            SharedUtils.saveCashNum(mContext, String.valueOf(cash.getTotalCash()));
                        }

                        ProgressDialogUtils.getInstance().stopProgressDialog();
                    }catch (Exception e){
                        ProgressDialogUtils.getInstance().stopProgressDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // A 401 means the stored login is no longer accepted: user and third-party
                    // login data are cleared, exitApp is called on the application instance, and
                    // the login screen is opened from this fragment's context.
                    if (statusCode == 401){
                        SharedUtils.clearUserInfo(mContext);
                        SharedUtils.clearThridLoginInfo(mContext);
                        JWBCApplication.getInstance().exitApp();

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);

                        JWBCMediaUtils.getInstance().showToast(mContext, "登录过期，请重新登录");
                    }

                    // Runs for every failure status, so the dialog closes whether or not a
                    // re-login was triggered.
                    ProgressDialogUtils.getInstance().stopProgressDialog();
                }
            });
        }
    }

    private void cashMoney(){
        String account = cashNameText.getText().toString();
        String userName = userNameText.getText().toString();
        price = cashMoneyText.getText().toString();
        // All three fields must be non-empty, and then the account must pass the phone or email
        // check; otherwise a toast is shown and nothing is sent.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(price)) {
            boolean isPhone = JWBCMediaUtils.getInstance().isPhoneNumber(account);
            boolean isEmail = JWBCMediaUtils.getInstance().isEmail(account);
            if (!isPhone && !isEmail){
                JWBCMediaUtils.getInstance().showToast(mContext, "请填入正确账号!");
                return;
            }

            HashMap<String, Object> items = new HashMap<String, Object>();
            items.put("pay_type", "alipay_pay");
            items.put("pay_name", userName);
            items.put("pay_account", account);
            items.put("price", price);
            // The form becomes a JSON object body; pay_type is fixed, so only name, account and
            // price come from the user.
            JSONObject jsonObject = JsonUtils.getInstance().compoundJsonData(items);
            final String content = String.valueOf(jsonObject);
            final String validate = SharedUtils.getUserInfo(mContext).getValidate();
            // httpPost runs on a ThreadUtils worker; its result reaches cashListener, which relays
            // success through mHandler before any view is touched.
            ThreadUtils.addRunnable(new Runnable() {
                @Override
                public void run() {
                    HttpConnectionUtils.getInstance().httpPost("https://www.appserver.example/api/v1/withdrawals.json", content, validate, cashListener);
                }
            });
        }else {
            JWBCMediaUtils.getInstance().showToast(mContext, "请填入正确信息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.showCashLayoutBtn:
                // Toggle by parity: with mCurrentIndex at 0 the form is shown, the icon changes
                // and the fee toast appears, and the index becomes 1; the next tap hides the form
                // and the index becomes 2.
                switch (mCurrentIndex % 2){
                    case 0:
                        mShowCashLayout.setVisibility(View.VISIBLE);
                        mCashDownBtn.setBackgroundResource(R.mipmap.down_icon);

                        JWBCMediaUtils.getInstance().showToast(mContext, "支付宝提现需扣除1元手续费哟！");
                        break;
                    case 1:
                        mShowCashLayout.setVisibility(View.GONE);
                        mCashDownBtn.setBackgroundResource(R.mipmap.next_btn_nomal);
                        break;
                }
                mCurrentIndex++;
                break;
            case R.id.cashSureBtn:
                cashMoney();
                break;
        }
    }


    /**
     * Stores a given balance string without changing the total text; the next cashListener success
     * reads it.
     */
    public void update(String coinToCash){
        SharedUtils.saveCashNum(mContext, coinToCash);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentIndex = 0;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private HttpRequestResultListener cashListener = new HttpRequestResultListener(){
        @Override
        public void httpResultListener(String result, int responseCode) {
            // A null or empty parse result does nothing. A get_code_key entry is treated as a
            // server message and shown as a toast; any other non-empty map counts as success.
            HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(result);
            if(items != null && items.size() > 0){
                if(items.containsKey("get_code_key")){
                    String resultCode = items.get("get_code_key").toString();
                    JWBCMediaUtils.getInstance().showToast(mContext, resultCode);
                }else{
                    String cash = SharedUtils.getCashNum(mContext);
                    // The new total comes from totalCash applied to the stored balance and this
                    // request's price, and is sent to mHandler as a string.
                    String totalCash = JWBCMediaUtils.getInstance().totalCash(cash, price);
                    Message msg = Message.obtain();
                    msg.what = CASH_MONEY_SUCCESS;
                    msg.obj = totalCash;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };
}
