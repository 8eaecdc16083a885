/*
 * Collects an account, a name and an amount, posts them as a withdrawal request, then updates the
 * locally stored balance from the server's reply. onCreate shows the stored balance, and a btn_qd
 * click runs submitWithdrawal, which validates the inputs before sending. AppUtils.subtractMoney
 * is given the stored balance and the reply's withdrawal price. Its result is written to tv_cash
 * and UserPrefs2, where WalletActivity's onCreate reads the balance.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.edt_account)
    EditText edt_account;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_price)
    EditText edt_price;
    /**
     * Set to this in onCreate; onResume and the response callback use it, so it must be assigned
     * before either runs.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("提现");
        showCash();
    }

    private void showCash() {
        String tx_price = UserPrefs2.getBalance();

        // An empty stored balance leaves tv_cash with the layout's text.
        if (!TextUtils.isEmpty(tx_price)) {
            tv_cash.setText(tx_price);
        }
    }

    @OnClick({R.id.ll_back, R.id.btn_qd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_qd:
            {
                submitWithdrawal();
            }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "提现");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "提现");
    }

    private void submitWithdrawal() {
        // Appending "" turns each Editable into a String; an empty field yields "".
        final String account = edt_account.getText() + "";
        final String name = edt_name.getText() + "";
        final String price = edt_price.getText() + "";

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(price)) {
            ToastUtil.showToast(context, "请填入正确信息");
            return;
        }

        boolean isAccountPhone = AppUtils.getInstance().isValidPhone(account);
        boolean isAccountEmail = AppUtils.getInstance().isValidEmail(account);

        // The account passes when AppUtils accepts it as either a phone number or an email
        // address.
        if (!isAccountPhone && !isAccountEmail) {
            ToastUtil.showToast(context, "请填入正确账号!");
            return;
        }

        String token = UserPrefs2.getToken();
        String url = "https://www.app-server.example/api/v4/withdrawals.json";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Authorization", token)
                .addParams("pay_type","alipay_pay")
                .addParams("pay_name", name)
                .addParams("pay_account", account)
                .addParams("price", price)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        JSONObject dataObject = null;

                        try {
                            dataObject = JSON.parseObject(response);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        // A reply that fails to parse or lacks a withdrawal object changes nothing
                        // and shows no toast.
                        if (dataObject != null) {
                            JSONObject withdrawalObject = dataObject.getJSONObject("withdrawal");

                            if (withdrawalObject != null) {
                                // The balance change uses the price from the reply, not the typed
                                // amount, and is applied to the stored balance rather than to
                                // tv_cash's current text.
                                String currentBalance = withdrawalObject.getString("price");
                                String originalBalance = UserPrefs2.getBalance();
                                String updateBalance = AppUtils.getInstance().subtractMoney(originalBalance, currentBalance);
                                tv_cash.setText(updateBalance);
                                UserPrefs2.saveBalance(updateBalance);
                                ToastUtil.showToast(WithdrawalActivity.this.context, "申请提现成功，正在审核！");
                            }
                        }
                    }
                });

    }

}
