/*
 * Lets the user convert gold into cash. As the amount is typed, a text watcher caps it at
 * 9,999,999 and shows the cash value at 100 gold per unit, with two decimals. The confirm button
 * posts the typed amount with the stored token. When the response holds a "conversion" object, the
 * stored gold balance is reduced by the returned count, floored at zero, and the balance label is
 * updated. The balance shown when the page opens comes from local preferences only.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;

import okhttp3.Request;

public class ConversionActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate before any listener can fire; toasts, the progress dialog
     * and the analytics calls use it.
     */
    private Context context;
    @BindView(R.id.edt_gold)
    EditText edt_gold;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    /**
     * Always prints at least one integer digit and exactly two decimals; for example, 5 gold
     * becomes 0.05 and is shown as "0.05".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_conversion);
        // Must follow setContentView. Every @BindView field stays null until this call, so no view
        // may be touched before it.
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("金币兑换");

        edt_gold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    String str = "" + s;
                    long gold = Long.parseLong(str);
                    // Setting the capped text makes the watcher run again with 9999999, which
                    // passes this check. For example, typing 12345678 ends with "9999999" in the
                    // field and "99999.99" as cash.
                    if (gold > 9999999) {
                        ToastUtil.showToast(context,"你输入的字数已经超过了限制！");
                        gold = 9999999;
                        edt_gold.setText(String.valueOf(gold));
                    }
                    // Divides by 100 as a float; for example, 250 gives 2.5, which is formatted as
                    // "2.50".
                    double num = gold / 100F;
                    tv_cash.setText(decimalFormat.format(num));
                } else {
                    // Cleared input shows the plain text "0", not "0.00".
                    tv_cash.setText(String.valueOf(0));
                }
            }
        });

        // Shows the stored balance once; it is not fetched from the server here.
        refreshGold();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is reported as
        // one page view.
        TCAgent.onPageStart(context, "金币兑换");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "金币兑换");
    }

    private void refreshGold() {
        int gold = UserPrefs2.getGold();
        tv_gold.setText(gold + "");
    }

    private void submitConversion() {
        // Concatenating with "" turns the Editable into its text. Only emptiness is checked, and
        // the raw text is sent as gold_count.
        String gold = "" + edt_gold.getText();
        if (!TextUtils.isEmpty(gold)) {
            String url = "https://www.app-server.example/api/v4/conversions.json";
            String token = UserPrefs2.getToken();
            OkHttpUtils.post()
                    .url(url)
                    .addParams("gold_count", gold)
                    .addHeader("Authorization", token)
                    .build()
                    .execute(new JsonCallback(context) {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The dialog opened before the request is closed at the start of
                            // onSuccess.
                            ProgressDialog.getInstance().startProgressDialog(context,
                                    "兑换中...");
                        }

                        @Override
                        public void onSuccess(String response, int id) {
                            super.onSuccess(response, id);
                            ProgressDialog.getInstance().stopProgressDialog();
                            // A response that fails to parse is only logged; object stays null, so
                            // the balance and label are left as they were and no toast is shown.
                            JSONObject object = null;
                            try {
                                object = JSON.parseObject(response);
                            } catch (Exception e) {
                                Logger.d(e.toString());
                            }
                            if (object != null) {
                                JSONObject conversion = object.getJSONObject
                                        ("conversion");
                                if (conversion != null) {
                                    int gold = conversion.getIntValue("gold_count");
                                    // Subtracts the count reported by the server from the local
                                    // balance, not the typed amount. For example, a stored 300
                                    // with a returned 500 saves 0 and shows "0".
                                    int leftGold = UserPrefs2.getGold() - gold;
                                    UserPrefs2.saveGold(leftGold < 0 ? 0 : leftGold);
                                    tv_gold.setText(leftGold < 0 ? "0" : leftGold + "");
                                    ToastUtil.showToast(context, "兑换金币成功！");
                                }
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(context, "请输入金币数量!");
        }
    }

    /**
     * Back and confirm share this handler, which chooses the action by view id; the binding class
     * debounces both clicks.
     */
    @OnClick({R.id.ll_back, R.id.btn_qd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_qd:
                submitConversion();
                break;
        }
    }
}
