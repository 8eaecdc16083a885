/*
 * Shows one shop order's details and lets the user act on it. onCreate takes a serialized order
 * from the launching intent under "key", or, if that is absent, fetches the order by the "id"
 * extra over HTTP. Either way, showOrder fills the labels, picks the shipping section or the code
 * section by the order type, and sets the status track and button visibility from the status
 * string. showOrder also stores the courier name, tracking number and courier code in fields that
 * the click handler later forwards to CourierActivity. Cancel sends a PUT and closes the screen on
 * success, while pay and buy-again open other screens and close this one.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.model.Order;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class OrderStatusActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.iv_tag_one)
    ImageView iv_tag_one;
    @BindView(R.id.iv_tag_two)
    ImageView iv_tag_two;
    @BindView(R.id.iv_tag_three)
    ImageView iv_tag_three;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.pb_one)
    ProgressBar pb_one;
    @BindView(R.id.pb_two)
    ProgressBar pb_two;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_xnm)
    LinearLayout ll_xnm;
    @BindView(R.id.tv_xnm)
    TextView tv_xnm;
    @BindView(R.id.btn_fz)
    Button btn_fz;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_kdfy)
    TextView tv_kdfy;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_jbdk)
    TextView tv_jbdk;
    @BindView(R.id.tv_xjdk)
    TextView tv_xjdk;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_person_name)
    TextView tv_person_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_addresses)
    TextView tv_addresses;
    @BindView(R.id.tv_kdgs)
    TextView tv_kdgs;
    @BindView(R.id.tv_kddh)
    TextView tv_kddh;
    @BindView(R.id.btn_pay)
    TextView btn_pay;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_wl)
    TextView btn_wl;
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    /**
     * Set to this activity in onCreate so the anonymous HTTP callbacks and the click handler can
     * show dialogs and toasts and start activities.
     */
    private Context context;
    /**
     * Two-decimal pattern (3 → "3.00"), used for 人民币 prices and always for the cash deduction and
     * the amount paid, whatever the currency.
     */
    private DecimalFormat decimalFormat;
    /**
     * Whole-number pattern for any other currency; DecimalFormat rounds half-even by default, so
     * 12.6 → "13" and 12.5 → "12".
     */
    private DecimalFormat integerFormat;
    /**
     * Filled by showOrder and passed as extras by the logistics button; stays null until an order
     * has been shown.
     */
    private String courierName;
    /**
     * showOrder replaces an empty value with the placeholder "未发货".
     */
    private String trackingNumber;
    private String courierCode;
    /**
     * Null until it is set from the intent or from a successful fetch; the buy, cancel and pay
     * actions do nothing while it is null.
     */
    private Order.OrderBean order;

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent page timing starts here and ends in onPause with the same page name, so the two
        // calls must stay paired.
        TCAgent.onPageStart(this, "订单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "订单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        ButterKnife.bind(this);

        context = this;
        integerFormat = new DecimalFormat("#0");
        decimalFormat = new DecimalFormat("#0.00");

        // Callers that already hold the order pass it serialized under "key" (goToPay uses the
        // same key for PayActivity); otherwise only an "id" extra is expected.
        order = (Order.OrderBean) getIntent().getSerializableExtra("key");

        if (order != null) {
            showOrder();
        } else {
            loadOrderDetails();
        }
    }

    /**
     * Fetches the order by the intent's "id" extra (0 if absent), sending the user's token as the
     * Authorization header, then shows it.
     */
    private void loadOrderDetails() {
        int id = getIntent().getIntExtra("id", 0);
        OkHttpUtils.get().url("https://www.shop-api.example/api/v5/orders/" + id + "/details.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(Object response, int id) {
                // The response is cast to String before parsing, so the callback is expected to
                // deliver the raw body text.
                handleResponse((String) response, id);
            }


            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog opened here is closed only in handleResponse.
                ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
            }

            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                ProgressDialog.getInstance().stopProgressDialog();
                // A body that fails to parse is only logged; when the parse result or its order is
                // null, the screen keeps its layout defaults and no message is shown.
                Order resp = null;
                try {
                    resp = JSON.parseObject(response, Order.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                if (resp != null) {
                    Order.OrderBean bean = resp.getOrder();
                    if (bean != null) {
                        // Store the fetched order before calling showOrder, which reads this
                        // field; the buttons' null checks also depend on it.
                        order = bean;
                        showOrder();
                    }
                }
            }
        });
    }

    /**
     * Copies the order into the views. Apart from the tags and the logistics button, views are
     * only ever hidden here, so the result depends on the layout's starting visibility and one
     * call per screen is expected.
     */
    private void showOrder() {
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("订单详情");
        //订单号，前面补零到6位
        String orderId = order.getId() + "";
        // Example: id 42 gives "42", num = 4, shown as "000042"; ids of six or more digits give
        // num ≤ 0 and are shown unchanged.
        int num = 6 - orderId.length();
        String n = "";
        for (int i = 0; i < num; i++) {
            n += "0";
        }
        tv_order_num.setText(n + orderId);
        String mall_name = order.getMall_name();
        //物品名字
        tv_name.setText(mall_name);
        //物流名字
        courierName = order.getCourier();
        //物流单号
        trackingNumber = order.getNumber();
        //订单状态
        String state = order.getStatus();
        //物流编码
        courierCode = order.getCourier_code();
        String currency = order.getCurrency();
        // 人民币 switches the suffix to 元 and uses two decimals ("12.5" → "12.50元"); any other
        // currency string is appended as is after the whole-number format.
        DecimalFormat format = integerFormat;
        if ("人民币".equals(currency)) {
            currency = "元";
            format = decimalFormat;
        }
        //物品单价
        tv_price.setText(format.format(Double.parseDouble(order.getMall_price())) + currency);
        //数量
        tv_num.setText("×" + order.getCount());
        //快递费用
        int courier_fees = order.getCourier_fees();
        // A zero fee shows 包邮; otherwise the integer fee is printed without DecimalFormat, e.g. 8
        // → "8元" for 人民币.
        if (courier_fees == 0) {
            tv_kdfy.setText("包邮");
        } else {
            tv_kdfy.setText(courier_fees + currency);
        }
        //合计
        tv_total_price.setText(format.format(Double.parseDouble(order.getTotal_price())) + currency);
        //金币抵扣
        tv_jbdk.setText(order.getJb() + "金币");
        //现金抵扣
        tv_xjdk.setText(decimalFormat.format(Double.parseDouble(order.getRmb())) + "元");
        //实付
        tv_pay.setText(decimalFormat.format(Double.parseDouble(order.getCash())) + "元");

        // "entity" orders show the recipient and courier block and hide the code row; every other
        // type shows the tracking number in the code row, with a copy button, and hides the
        // recipient block.
        if ("entity".equals(order.getTypes())) {
            //收货姓名
            tv_person_name.setText(order.getName());
            //联系电话
            tv_phone.setText(order.getMobile());
            //收货地址
            tv_addresses.setText(order.getAddress());
            //快递公司
            tv_kdgs.setText(TextUtils.isEmpty(courierName) ? "未发货" : courierName);
            //快递单号
            if (TextUtils.isEmpty(trackingNumber)) {
                // From here on, trackingNumber holds the placeholder instead of an empty value,
                // and the logistics check below sees the placeholder too.
                trackingNumber = "未发货";
            }
            tv_kddh.setText(trackingNumber);

            ll_xnm.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(trackingNumber)) {
                trackingNumber = "未发货";
                // There is nothing to copy, so the copy button is hidden while the placeholder
                // text still shows.
                btn_fz.setVisibility(View.GONE);
            }
            tv_xnm.setText(trackingNumber);
            ll_info.setVisibility(View.GONE);
        }

        // Status track: 已发货 lights all three tags and fills both bars; 已付款 lights the first two
        // tags and fills the first bar; 未支付 lights only the first tag and hides buy-again; 取消
        // hides pay and cancel. Any other status leaves the layout defaults.
        switch (state) {
            case "已发货":
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                iv_tag_one.setVisibility(View.VISIBLE);
                iv_tag_two.setVisibility(View.VISIBLE);
                iv_tag_three.setVisibility(View.VISIBLE);
                iv_one.setBackgroundResource(R.mipmap.order_status_pressed);
                iv_two.setBackgroundResource(R.mipmap.order_status_pressed);
                iv_three.setBackgroundResource(R.mipmap.order_status_pressed);
                // Max 1 with progress 1 fills the bar completely.
                pb_one.setMax(1);
                pb_one.setProgress(1);
                pb_two.setMax(1);
                pb_two.setProgress(1);
                break;
            case "已付款":
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                iv_tag_one.setVisibility(View.VISIBLE);
                iv_tag_two.setVisibility(View.VISIBLE);
                iv_one.setBackgroundResource(R.mipmap.order_status_pressed);
                iv_two.setBackgroundResource(R.mipmap.order_status_pressed);
                pb_one.setMax(1);
                pb_one.setProgress(1);
                break;
            case "未支付":
                btn_buy.setVisibility(View.GONE);
                iv_tag_one.setVisibility(View.VISIBLE);
                iv_one.setBackgroundResource(R.mipmap.order_status_pressed);
                break;
            case "取消":
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
        }
        // Both branches above replace an empty tracking number, so it is never empty here; the
        // logistics button therefore shows only for 已发货 orders that have a courier code.
        if (TextUtils.isEmpty(courierCode) || TextUtils.isEmpty(trackingNumber) || !"已发货".equals(state)) {
            btn_wl.setVisibility(View.GONE);
        } else {
            btn_wl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the back, buy-again, cancel, logistics, pay and copy views wired up by the view
     * binding.
     */
    @OnClick({R.id.ll_back, R.id.btn_buy, R.id.btn_cancel, R.id.btn_wl, R.id.btn_pay, R.id.btn_fz})
    void click(View view) {
        // User id, c_f_id and mobile from UserPrefs2 are attached to every TCAgent event below;
        // the map is built even for back, where it goes unused.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_buy:
                TCAgent.onEvent(context, "订单详情", "再次购买", map);
                if (order == null) {
                    break;
                }
                int mallId = order.getMall_id();
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id", mallId);
                startActivity(intent);
                // Finishing after opening goods details keeps this order screen off the back
                // stack.
                finish();
                break;
            case R.id.btn_cancel:
                TCAgent.onEvent(context, "订单详情", "取消订单", map);
                cancelOrder();
                break;
            case R.id.btn_wl:
                TCAgent.onEvent(context, "订单详情", "查看物流", map);
                // Forwards the values that showOrder stored, so the tracking number may be the
                // placeholder text.
                Intent intent1 = new Intent(this, CourierActivity.class);
                intent1.putExtra("number", trackingNumber);
                intent1.putExtra("courier", courierName);
                intent1.putExtra("courier_code", courierCode);
                startActivity(intent1);
                break;
            case R.id.btn_pay:
                TCAgent.onEvent(context, "订单详情", "去支付", map);
                goToPay();
                break;
            case R.id.btn_fz:
                // Copies whatever the code row currently shows, either the tracking number or the
                // placeholder.
                JUtils.copyToClipboard("" + tv_xnm.getText());
                ToastUtil.showToast(context, "已复制");
                break;
        }
    }

    /**
     * PUTs an empty form to the order's cancel endpoint with the user's token; no loading dialog
     * is shown while it runs.
     */
    private void cancelOrder() {
        if (order == null) {
            return;
        }
        String url = "https://www.shop-api.example/api/v5/orders/" + order.getId() + "/cancel.json";
        FormBody.Builder builder = new FormBody.Builder();
        OkHttpUtils.put().url(url)
                .addHeader("Authorization", UserPrefs2.getToken())
                .requestBody(builder.build())
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }


            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                JSONObject obj = null;
                try {
                    obj = JSON.parseObject(response);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                if (obj != null) {
                    // getIntValue yields 0 when the key is missing, so only an explicit success
                    // value of 1 closes the screen; any other reply leaves it open with no
                    // message.
                    int code = obj.getIntValue("success");
                    if (code == 1) {
                        ToastUtil.showToast(context, getString(R.string.cancel_order_success));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Hands the whole order to PayActivity under "key", the same extra this activity reads, then
     * finishes.
     */
    private void goToPay() {
        if (order == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("key", order);
        startActivity(intent);
        finish();
    }
}
