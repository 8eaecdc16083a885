/*
 * Billing menu screen: six rows each open a different record screen, and each tap also logs an
 * analytics event with the user's id, c_f_id and mobile. On create, loadInterfaces decides whether
 * the withdrawal row and its divider are visible. It parses the interface list cached in
 * UserPrefs2 and tests entry 7 against the user's stored attribute. If the cached JSON cannot be
 * parsed, the row keeps its layout visibility.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Interfaces;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：交易
 */
public class BillActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.ll_tx)
    LinearLayout ll_tx;
    @BindView(R.id.line_tx)
    View line_tx;
    /**
     * Holds this activity for building the intents in click.
     */
    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "账单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "账单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        context = this;
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getString(R.string.bill));

        loadInterfaces();
    }

    private void loadInterfaces(){
        String interfaces = UserPrefs2.getInterfaces();
        Interfaces is;
        // A malformed cache is logged and treated like no cache, leaving ll_tx untouched.
        try {
            is = JSON.parseObject(interfaces, Interfaces.class);
        }catch (Exception e){
            is = null;
            Logger.d(e.toString());
        }

        if(is != null){
            // Entry 7 of the list controls the withdrawal row; a shorter list counts as disabled
            // and hides the row.
            boolean tx = isInterfaceEnabled(is.getInterfaces(),7);

            if(tx){
                ll_tx.setVisibility(View.VISIBLE);
                line_tx.setVisibility(View.VISIBLE);
            }else{
                ll_tx.setVisibility(View.GONE);
                line_tx.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enabled when the user's integer for the entry's attribute matches one of its comma-separated
     * values; an out-of-range position or empty values give false.
     */
    private boolean isInterfaceEnabled(List<Interfaces.InterfacesBean> list, int position){
        boolean is_enabled = false;
        if(position < list.size()) {
            Interfaces.InterfacesBean interfacesBean = list.get(position);
            String user_attr = interfacesBean.getUser_attribute();
            String user_values = interfacesBean.getUser_values();

            // Reads the user's value under the key named by the entry, so each entry can test a
            // different attribute.
            int user_attr_value = UserPrefs2.getUserInt(user_attr);

            if (!TextUtils.isEmpty(user_values)) {
                // Example: values "1,3" with a stored 3 split into "1" and "3", and "3" equals 3 +
                // "", so the result is true. Values are not trimmed, so "1, 3" would not match 3.
                String[] values = user_values.split(",");
                for (String value : values) {
                    if (value.equals(user_attr_value + "")) {
                        is_enabled = true;
                    }
                }
            }
        }
        return is_enabled;
    }

    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @OnClick({R.id.ll_yq, R.id.ll_tx, R.id.ll_dh, R.id.ll_xjsy, R.id.ll_jbsy, R.id.ll_jfsy})
    void click(View view){
        // Built once per tap; concatenating with "" turns each value into a string, with a null
        // becoming "null".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + UserPrefs2.getId());
        map.put("c_f_id", "" + UserPrefs2.getCFId());
        map.put("mobile", "" + UserPrefs2.getMobile());

        Intent intent = new Intent();
        // Each case logs its own event label and sets the screen to open; all six bound ids are
        // covered.
        switch (view.getId()){
            case R.id.ll_yq:
                TCAgent.onEvent(this,"账单","邀请记录", map);
                intent.setClass(context, AwardActivity.class);
                break;
            case R.id.ll_tx:
                TCAgent.onEvent(this,"账单","现金提现记录", map);
                intent.setClass(context, WithDrawalBillActivity.class);
                break;
            case R.id.ll_dh:
                TCAgent.onEvent(this,"账单","金币兑换记录", map);
                intent.setClass(context, ConversionBillActivity.class);
                break;
            case R.id.ll_xjsy:
                TCAgent.onEvent(this,"账单","现金收益记录", map);
                intent.setClass(context, WageActivity.class);
                break;
            case R.id.ll_jbsy:
                TCAgent.onEvent(this,"账单","金币收益记录", map);
                intent.setClass(context, GoldActivity.class);
                break;
            case R.id.ll_jfsy:
                TCAgent.onEvent(this,"账单","积分收益记录", map);
                intent.setClass(context, HonorActivity.class);
                break;
        }
        startActivity(intent);
    }
}
