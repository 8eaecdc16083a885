/*
 * Shows a confirm-order screen for one goods item described by the launching Intent, lets the user
 * set a quantity and toggle gold and cash deductions, and posts the order to the mall service.
 * initViews reads the Intent extras and UserPrefs2, picks the number format and wires the toggles
 * and quantity field. onResume then loads the default address and the courier fee, and each fee
 * response recomputes the total and the amount left to pay. The TextViews tv_jbdk and tv_xjdk
 * double as state, because getPayAmount parses their text. Submitting runs address and identity
 * checks and a confirm dialog, then createOrder opens PayActivity or OrderStatusActivity from the
 * cash the server reports.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.ConfirmDialog;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.model.AddressInfos;
import com.alderia.cn.model.Order;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 确认订单
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_type)
    TextView tv_price_type;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_price_type)
    TextView tv_total_price_type;
    @BindView(R.id.tb_jb)
    ToggleButton tb_jb;
    @BindView(R.id.tb_xj)
    ToggleButton tb_xj;

    // 不支持支付宝时显示的提示
    @BindView(R.id.tv_no_zfb)
    TextView tv_no_zfb;

    // 需要身份信息时显示身份信息
    @BindView(R.id.tv_identified)
    TextView tv_identified;

    @BindView(R.id.tv_shr)
    TextView tv_shr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_jb)
    TextView tv_jb;
    @BindView(R.id.tv_jbdk)
    TextView tv_jbdk;
    @BindView(R.id.tv_xj)
    TextView tv_xj;
    @BindView(R.id.tv_xjdk)
    TextView tv_xjdk;
    @BindView(R.id.tv_zfb)
    TextView tv_zfb;
    @BindView(R.id.tv_jf)
    TextView tv_jf;
    @BindView(R.id.tv_courier_price)
    TextView tv_courier_price;
    @BindView(R.id.tv_courier_price_type)
    TextView tv_courier_price_type;

    @BindView(R.id.edt_count)
    EditText edt_count;

    @BindView(R.id.ll_jf)
    LinearLayout ll_jf;
    @BindView(R.id.ll_xj)
    LinearLayout ll_xj;
    @BindView(R.id.ll_jb)
    LinearLayout ll_jb;

    @BindView(R.id.ll_commit)
    LinearLayout ll_commit;
    @BindView(R.id.ll_commit_jf)
    LinearLayout ll_commit_jf;

    /**
     * Set by loadAddress to the address whose status is "默认". It is handed to AddressEditActivity
     * when that address lacks province or city.
     */
    private AddressInfos.UseraddressesBean selectedAddress;
    /**
     * Quantity to order. The quantity watcher and the +/- buttons keep it at least 1 and within
     * quota and surplus. It is sent both as the fee query and as the order count.
     */
    private int count = 1;
    /**
     * Unit price parsed from the "price" extra, in the unit named by priceType.
     */
    private double price;

    // 当前收货人身份信息默认为空
    private String identifiedName = "";
    private String identifiedId = "";

    /**
     * Comes from the "id" extra, defaulting to 0, and builds both the express-fee and cart URLs.
     */
    private int goodsId;
    /**
     * Stays 0 until loadAddress finds a default address, and submitOrder refuses to continue while
     * it is 0.
     */
    private int addressId;
    /**
     * Courier fee from the latest express response. For the "金币" type it is multiplied by 100 so
     * that it shares the unit of price.
     */
    private float courierCost;

    // 对不同类型的价格设置输出格式
    private DecimalFormat format;
    /**
     * intFormat prints whole numbers and is used for "金币" and "积分". priceFormat prints two
     * decimals for every other type. format points at one of the two.
     */
    private DecimalFormat intFormat;
    private DecimalFormat priceFormat;

    /**
     * Per-order purchase limit from the "quota" extra. A value of 0 or less skips the limit check.
     */
    private int quota;
    /**
     * Remaining stock from the "surplus" extra. The quantity is capped at it before the minimum of
     * 1 is applied.
     */
    private int surplus;

    // 存储省/市信息
    private String province, city;

    /**
     * The cash balance stays the string from UserPrefs2 and is parsed where it is needed. The gold
     * balance is an int.
     */
    private String cashBalance;
    private int goldBalance;

    /**
     * When alipayAvailable is false, tv_no_zfb is shown and createOrder blocks any nonzero pay
     * amount. When identifiedRequired is true, tv_identified is shown and submitOrder demands both
     * identity values.
     */
    private boolean alipayAvailable;
    private boolean identifiedRequired;

    /**
     * "金币", "积分" or any other value. It decides the number format, the ×100 conversions, which
     * layouts are visible and the payment code.
     */
    private String priceType;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.order_details));

        // Both formats are built before initViews, which picks format from them; the toggle
        // listeners and fee callback then use format.
        intFormat = new DecimalFormat("#0");
        priceFormat = new DecimalFormat("#0.00");

        initViews();
    }

    private void initViews() {
        identifiedName = UserPrefs2.getIdentifiedName();
        identifiedId = UserPrefs2.getIdentifiedId();

        // Masking keeps the first character and everything from index 17 on. For an 18-character
        // id that gives the first char, sixteen asterisks and the last char.
        if (!TextUtils.isEmpty(identifiedName)) {
            String prefix = identifiedId.substring(0, 1);
            String suffix = identifiedId.substring(17);
            tv_identified.setText(identifiedName + "\t\t" + prefix + "****************" + suffix);
        }

        Intent intent = getIntent();
        goodsId = intent.getIntExtra("id", 0);
        String name = intent.getStringExtra("name");
        String icon = intent.getStringExtra("icon");
        quota = intent.getIntExtra("quota", 0);
        surplus = intent.getIntExtra("surplus", 0);
        String mPrice = intent.getStringExtra("price");
        priceType = intent.getStringExtra("price_type");
        alipayAvailable = intent.getBooleanExtra("alipay", false);
        identifiedRequired = intent.getBooleanExtra("identified", false);

        if (!alipayAvailable) {
            tv_no_zfb.setVisibility(View.VISIBLE);
        }

        if (identifiedRequired) {
            tv_identified.setVisibility(View.VISIBLE);
        }

        iv_icon.setImageURI(icon);
        tv_name.setText(name);

        // "金币" and "积分" prices are shown as whole numbers; every other type gets two decimals.
        if ("金币".equals(priceType)) {
            format = intFormat;
        } else if ("积分".equals(priceType)) {
            format = intFormat;
        } else {
            format = priceFormat;
        }

        // Every later total uses this parsed price, so the "price" extra must be numeric text.
        price = Double.parseDouble(mPrice);
        tv_price.setText(format.format(price));
        tv_price_type.setText(priceType);
        tv_courier_price_type.setText(priceType);
        tv_total_price_type.setText(priceType);

        goldBalance = UserPrefs2.getGold();
        cashBalance = UserPrefs2.getBalance();
        // The balances are only read here, so the labels and deductions reflect UserPrefs2 at the
        // time the screen opens.
        tv_jb.setText("（余额" + goldBalance + "金币）");
        tv_xj.setText("（余额" + cashBalance + "元）");
        tv_jf.setText("（余额" + UserPrefs2.getHonor() + "积分）");

        // When checked, the gold deduction is the whole gold balance for the "金币" type. Otherwise
        // it is converted at 100 gold per unit, so 250 gold shows "2.5". Unchecking writes a zero
        // in the matching style, and then the pay amount is recomputed from both deduction fields.
        tb_jb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", "" + UserPrefs2.getId());
                params.put("c_f_id", "" + UserPrefs2.getCFId());
                params.put("mobile", "" + UserPrefs2.getMobile());
                TCAgent.onEvent(context, "确认订单", "金币抵扣", params);

                if (isChecked) {
                    if ("金币".equals(priceType)) {
                        tv_jbdk.setText(goldBalance + "");
                    } else {
                        tv_jbdk.setText((goldBalance / 100f) + "");
                    }
                } else {
                    if ("金币".equals(priceType)) {
                        tv_jbdk.setText("0");
                    } else {
                        tv_jbdk.setText("0.00");
                    }
                }
                tv_zfb.setText(getPayAmount());
            }
        });

        tb_xj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", "" + UserPrefs2.getId());
                params.put("c_f_id", "" + UserPrefs2.getCFId());
                params.put("mobile", "" + UserPrefs2.getMobile());
                TCAgent.onEvent(context, "确认订单", "现金抵扣", params);

                if (isChecked) {
                    // When checked, the cash deduction is the whole cash balance. For the "金币"
                    // type it is converted to gold by ×100, so "2.50" becomes 250 and is shown as
                    // "250". Other types show it with two decimals.
                    double amount = Double.parseDouble(cashBalance);

                    if ("金币".equals(priceType)) {
                        amount = amount * 100;
                        tv_xjdk.setText(format.format(amount));
                    } else {
                        tv_xjdk.setText(format.format(amount));
                    }
                } else {
                    if ("金币".equals(priceType)) {
                        tv_xjdk.setText("0");
                    } else {
                        tv_xjdk.setText("0.00");
                    }

                }
                tv_zfb.setText(getPayAmount());
            }
        });


        // Set before the watcher is attached, so this initial value does not start a fee request.
        edt_count.setText("" + count);

        edt_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s + "";
                if (!"".equals(txt)) {
                    // Clamping order is quota, then surplus, then the minimum of 1. For example,
                    // quota 3, surplus 2 and input 5 give 3, then 2. With surplus 0 the minimum
                    // wins and count ends at 1. Empty text leaves count unchanged.
                    count = Integer.parseInt(txt);

                    if (quota > 0 && count > quota) {
                        ToastUtil.showToast(context, String.format(getString(R.string.quota_goods), "" + quota));
                        count = quota;
                    }

                    if (count > surplus) {
                        ToastUtil.showToast(context, getString(R.string.goods_not_enough));
                        count = surplus;
                    }

                    if (count < 1) {
                        ToastUtil.showToast(context, "数量不能小于1哟~");
                        count = 1;
                    }

                    // Every non-empty edit reloads the fee, because it depends on the quantity.
                    loadExpressFee();

                    // Writing the clamped value back re-enters this watcher. On that second pass
                    // the text equals count, so the recursion stops after one more fee request.
                    if (Integer.parseInt(txt) != count) {
                        edt_count.setText(count + "");
                    }
                }
            }
        });

        //根据商品类型隐藏部分布局，积分商品不需要显示金币抵扣、现金抵扣和确认，也不需要显示抵扣部分。
        if ("积分".equals(priceType)) {
            // For "积分" the deduction rows and normal commit button are hidden and the points row
            // and its own commit button are shown. Other types get the reverse.
            ll_jb.setVisibility(View.GONE);
            ll_xj.setVisibility(View.GONE);
            ll_commit.setVisibility(View.GONE);
            ll_jf.setVisibility(View.VISIBLE);
            ll_commit_jf.setVisibility(View.VISIBLE);

            // Listeners fire only when the checked state changes, and when they fire they fill the
            // deduction fields that getPayAmount parses. "积分" starts with both toggles off and
            // every other type with both on.
            tb_jb.setChecked(false);
            tb_xj.setChecked(false);
        } else {
            ll_jb.setVisibility(View.VISIBLE);
            ll_xj.setVisibility(View.VISIBLE);
            ll_commit.setVisibility(View.VISIBLE);
            ll_jf.setVisibility(View.GONE);
            ll_commit_jf.setVisibility(View.GONE);

            tb_jb.setChecked(true);
            tb_xj.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Address and fee are reloaded each time the screen returns to the foreground, so edits
        // made in AddressActivity or AddressEditActivity show up here.
        TCAgent.onPageStart(this, "确认订单");
        loadAddress();
        loadExpressFee();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "确认订单");
    }

    private void loadExpressFee() {
        // Queries the fee for the current count. Each successful response replaces courierCost and
        // refreshes the totals.
        String url = "https://www.mall-service.example/api/v5/malls/" + goodsId + "/express.json";

        OkHttpUtils.get().url(url).addParams("quantity", "" + count)
                .addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(Object o, int id) {
                onSuccess((String) o, id);
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);

                JSONObject json = null;
                try {
                    json = JSON.parseObject(result);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                if (json != null) {
                    String cost = json.getString("cost");

                    if (!TextUtils.isEmpty(cost)) {
                        // For the "金币" type a cost of "5" becomes 500, in the same unit as price.
                        // A zero cost clears the amount and shows "包邮" in place of the unit.
                        courierCost = Float.parseFloat(cost);

                        if ("金币".equals(priceType)) {
                            courierCost = courierCost * 100;
                        }

                        // 运费为零时显示“包邮”
                        if (courierCost == 0) {
                            tv_courier_price.setText("");
                            tv_courier_price_type.setText("包邮");
                        } else {
                            tv_courier_price.setText(format.format(courierCost));
                            tv_courier_price_type.setText(priceType);
                        }
                        // The total is set before the pay amount, since getPayAmount derives its
                        // figure from getTotalPrice.
                        tv_total_price.setText(getTotalPrice());
                        tv_zfb.setText(getPayAmount());
                    }
                }
            }
        });
    }

    private void loadAddress() {
        String token = UserPrefs2.getToken();

        // A progress dialog is started in onBefore and stopped in onSuccess.
        OkHttpUtils.get().addHeader("Authorization", token)
                .url("https://www.mall-service.example/api/v5/addresses.json").build().execute(
                new JsonCallback(this) {
                    @Override
                    public void onResponse(Object o, int id) {
                        onSuccess((String) o, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
                    }

                    @Override
                    public void onSuccess(String result, int id) {
                        super.onSuccess(result, id);
                        ProgressDialog.getInstance().stopProgressDialog();

                        AddressInfos addressInfos = null;
                        try {
                            addressInfos = JSON.parseObject(result, AddressInfos.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (addressInfos != null) {
                            List<AddressInfos.UseraddressesBean> addressBeans = addressInfos.getUseraddresses();

                            if (addressBeans != null && addressBeans.size() != 0) {
                                // The loop does not stop at a match, so the last address marked
                                // "默认" wins. If none is marked, the views, province, city and
                                // addressId keep their previous values.
                                for (AddressInfos.UseraddressesBean addressBean : addressBeans) {
                                    if (addressBean.getStatus().equals("默认")) {
                                        selectedAddress = addressBean;
                                        String name = addressBean.getName();
                                        String phone = addressBean.getPhone();
                                        province = addressBean.getProvince();
                                        city = addressBean.getCity();
                                        String address = addressBean.getAddress();

                                        tv_shr.setText("收货人：" + name);
                                        tv_phone.setText(phone);

                                        // A missing province or city shows only the label.
                                        // submitOrder then stops on the empty fields and offers to
                                        // edit the address.
                                        if (province == null || city == null) {
                                            tv_address.setText("收货地址：");
                                        } else {
                                            tv_address.setText(
                                                    "收货地址：" + province + city + address);
                                        }

                                        addressId = addressBean.getId();
                                    }
                                }
                            } else {
                                tv_shr.setText("请添加收货人信息");
                                tv_address.setText("");
                            }
                        }
                    }
                });
    }

    private void submitOrder() {

        // The checks run in order: address present, then province and city, then identity when
        // required. Only after all three pass does the confirm dialog appear, and each failure
        // returns early.
        if (addressId == 0) {
            ToastUtil.showToast(context, "还没有设置收货信息哦~");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            new ConfirmDialog().show(this, "收货地址缺少省市信息，请重新编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, AddressEditActivity.class);
                    intent.putExtra("key", selectedAddress);
                    startActivity(intent);
                }
            });
            return;
        }

        // The identity screen is started with request code 0, and onActivityResult stores what it
        // returns.
        if (identifiedRequired &&
                (TextUtils.isEmpty(identifiedName) || TextUtils.isEmpty(identifiedId))) {
            String msg = "因所有保税区产品购买均需有效身份信息，请补全您的个人身份信息。";
            new ConfirmDialog().showWithTitle(context, "补全身份信息", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, AddIdentifiedInfoActivity.class);
                    intent.putExtra("identified_name", identifiedName);
                    intent.putExtra("identified_id", identifiedId);
                    startActivityForResult(intent, 0);
                }
            });
            return;
        }

        // The order is created only if the user confirms this dialog.
        new ConfirmDialog().show(context, "确定提交订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createOrder();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used by both launches of AddIdentifiedInfoActivity. A cancelled result
        // or a null data leaves the current identity unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 0) {
            identifiedName = data.getStringExtra("identified_name");
            identifiedId = data.getStringExtra("identified_id");

            // Persisted so the next visit to this screen reads it back in initViews.
            UserPrefs2.saveIdentifiedName(identifiedName);
            UserPrefs2.saveIdentifiedId(identifiedId);

            String prefix = identifiedId.substring(0, 1);
            String suffix = identifiedId.substring(17);
            tv_identified.setText(identifiedName + "\t\t" + prefix + "****************" + suffix);
        }
    }

    private String getTotalPrice() {
        // Total is unit price times count plus the courier fee, formatted. For example, 12.5 × 2 +
        // 0 gives "25.00", and in the "金币" type 500 × 2 + 500 gives "1500".
        return format.format(price * count + courierCost);
    }

    // 获取支付的最终金额
    private String getPayAmount() {
        // Subtracts both deduction fields from the total. With "金币" the total is 1500, and gold
        // 300 plus cash 250 leaves 950. With other types the total is 25.00, and 3.0 plus 10.00
        // leaves 12.0.
        double amount = Double.parseDouble(getTotalPrice())
                - Double.parseDouble("" + tv_jbdk.getText())
                - Double.parseDouble("" + tv_xjdk.getText());

        // Deductions larger than the total never produce a negative amount to pay.
        if (amount < 0) amount = 0;

        String payAmount;

        if ("金币".equals(priceType)) {
            // Gold amounts are divided by 100 and left unformatted, so 950 becomes "9.5". Other
            // types use format, so 12.0 becomes "12.00".
            payAmount = (amount / 100) + "";
        } else {
            payAmount = format.format(amount);
        }

        return payAmount;
    }

    private void createOrder() {
        String amount = getPayAmount();
        boolean jb = tb_jb.isChecked();
        boolean xj = tb_xj.isChecked();
        double payValue = Double.parseDouble(amount);

        // A nonzero remainder needs Alipay. When that is unavailable, non-"积分" orders must be
        // fully covered by the deductions.
        if (payValue != 0 && !alipayAvailable
                && !"积分".equals(priceType)) {
            ToastUtil.showToast(context, "活动商品，请用金币与现金余额购买。");
            return;
        }

        // 根据价格类型和所选抵扣方式确定支付方式
        String payment;
        // "积分" always sends "5". Otherwise "4" needs both toggles on and both balances nonzero,
        // then "3" needs cash, then "1" needs gold, and "0" covers the rest.
        if ("积分".equals(priceType)) {
            payment = "5";
        } else {
            double balance = Double.parseDouble(cashBalance);

            if (jb && xj && goldBalance != 0 && balance != 0) {
                payment = "4";
            } else if (xj && balance != 0) {
                payment = "3";
            } else if (jb && goldBalance != 0) {
                payment = "1";
            } else {
                payment = "0";
            }
        }

        String url = "https://www.mall-service.example/api/v5/malls/" + goodsId + "/cart.json";
        // The identity values are sent with every order, whether or not identifiedRequired is set.
        OkHttpUtils.post().url(url).addHeader("Authorization", UserPrefs2.getToken())
                .addParams("address_id", addressId + "")
                .addParams("count", count + "")
                .addParams("payment", payment)
                .addParams("identified_id", identifiedId)
                .addParams("identified_name", identifiedName)
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(Object o, int id) {
                onSuccess((String) o, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialog.getInstance().startProgressDialog(context, "正在加载中...");
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                ProgressDialog.getInstance().stopProgressDialog();

                Order order = null;
                try {
                    order = JSON.parseObject(result, Order.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                if (order != null) {
                    Order.OrderBean orderBean = order.getOrder();

                    if (orderBean != null) {
                        String cash = orderBean.getCash();
                        if (!TextUtils.isEmpty(cash)) {
                            // A nonzero cash amount in the returned order goes to PayActivity,
                            // while zero goes straight to OrderStatusActivity. Both receive the
                            // order bean under "key".
                            double amount = Double.parseDouble(cash);
                            Intent intent = new Intent();
                            if (amount != 0) {
                                intent.setClass(context, PayActivity.class);
                            } else {
                                intent.setClass(context, OrderStatusActivity.class);
                            }
                            intent.putExtra("key", orderBean);
                            startActivity(intent);
                            // Finishing keeps back navigation from returning to an order that was
                            // already created.
                            finish();
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_identified, R.id.btn_add, R.id.ll_info, R.id.btn_commit,
            R.id.btn_commit_jf, R.id.btn_subtract, R.id.ll_back})
    void onClick(View view) {
        // The analytics parameters are built on every click but are only used by the commit and
        // address cases.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserPrefs2.getId() + "");
        params.put("c_f_id", UserPrefs2.getCFId() + "");
        params.put("mobile", UserPrefs2.getMobile() + "");

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_add:
                // The button clamps to quota and surplus, but not to 1. Setting the text then runs
                // the watcher, which applies the full clamp and reloads the fee.
                count++;

                if (quota > 0 && count > quota) {
                    ToastUtil.showToast(context, String.format(getString(R.string.quota_goods), "" + quota));
                    count = quota;
                }

                if (count > surplus) {
                    ToastUtil.showToast(context, getString(R.string.goods_not_enough));
                    count = surplus;
                }

                edt_count.setText(count + "");
                break;

            case R.id.btn_subtract:
                // The text written here also runs the watcher, so the fee follows the new
                // quantity.
                count--;

                if (count < 1) {
                    ToastUtil.showToast(context, "数量不能小于1哟~");
                    count = 1;
                }

                edt_count.setText(count + "");
                break;

            case R.id.btn_commit:
                TCAgent.onEvent(context, "确认订单", "提交订单", params);
                submitOrder();
                break;

            // The points commit button goes through the same submitOrder checks as the normal one.
            case R.id.btn_commit_jf:
                TCAgent.onEvent(context, "确认订单", "提交订单", params);
                submitOrder();
                break;

            case R.id.ll_info:
                TCAgent.onEvent(context, "确认订单", "选择地址", params);
                startActivity(new Intent(context, AddressActivity.class));
                break;

            // Tapping the identity line opens the same editor as the submitOrder prompt, with
            // request code 0.
            case R.id.tv_identified:
                Intent intent = new Intent(context, AddIdentifiedInfoActivity.class);
                intent.putExtra("identified_name", identifiedName);
                intent.putExtra("identified_id", identifiedId);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
