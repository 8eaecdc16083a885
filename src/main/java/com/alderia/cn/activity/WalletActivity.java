/*
 * Shows the user's stored balance, gold and honor values, shows or hides three menu rows by a
 * stored JSON rule list, and opens other screens from row clicks. onCreate fills the text views
 * from UserPrefs2 and then calls updateMenuVisibility. That method parses
 * UserPrefs2.getInterfaces() and asks isInterfaceEnabled about list positions 0, 1 and 5, each of
 * which compares a stored user integer with a comma-separated list of allowed values. Clicks on
 * ll_tx, ll_dh and ll_zd log a TCAgent event with user identifiers, then start WithdrawalActivity,
 * ConversionActivity or BillActivity.
 */
package com.alderia.cn.activity;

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

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.ll_xj)
    LinearLayout ll_xj;
    @BindView(R.id.ll_tx)
    LinearLayout ll_tx;
    @BindView(R.id.ll_dh)
    LinearLayout ll_dh;
    @BindView(R.id.line_tx)
    View line_tx;
    @BindView(R.id.line_dh)
    View line_dh;
    @BindView(R.id.tv_xj)
    TextView tv_xj;
    @BindView(R.id.tv_jb)
    TextView tv_jb;
    @BindView(R.id.tv_jf)
    TextView tv_jf;

    @Override
    protected void onResume() {
        super.onResume();
        // onPause ends the page with the same label, so TCAgent can pair the two calls for this
        // screen.
        TCAgent.onPageStart(this, "我的钱包");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的钱包");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Fills the @BindView fields through WalletActivity_ViewBinding, so it must run after
        // setContentView and before any of those fields is used.
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("我的钱包");
        tv_xj.setText(UserPrefs2.getBalance());
        // Appending "" makes the argument a String, so setText(CharSequence) is chosen rather than
        // the overload that takes an int resource id.
        tv_jb.setText(UserPrefs2.getGold()+"");
        tv_jf.setText(UserPrefs2.getHonor()+"");

        updateMenuVisibility();
    }

    /**
     * When parsing throws or yields null, every row keeps its layout-defined visibility. Otherwise
     * ll_tx (with line_tx), ll_dh (with line_dh) and ll_xj are each shown when their rule passes
     * and set to GONE, taking no space, when it does not.
     */
    private void updateMenuVisibility() {
        Interfaces interfaces = null;

        try {
            interfaces = JSON.parseObject(UserPrefs2.getInterfaces(), Interfaces.class);
        } catch (Exception e) {
            Logger.d(e.toString());
        }

        if (interfaces == null)
            return;

        // A list shorter than one of these positions hides that row, because isInterfaceEnabled
        // returns false for it.
        List<Interfaces.InterfacesBean> interfacesBeans = interfaces.getInterfaces();
        boolean isTikeShow = isInterfaceEnabled(interfacesBeans, 0);
        boolean isShowConvert = isInterfaceEnabled(interfacesBeans, 1);
        boolean isCashShow = isInterfaceEnabled(interfacesBeans, 5);

        if (isTikeShow) {
            ll_tx.setVisibility(View.VISIBLE);
            line_tx.setVisibility(View.VISIBLE);
        } else {
            ll_tx.setVisibility(View.GONE);
            line_tx.setVisibility(View.GONE);
        }

        if (isShowConvert) {
            ll_dh.setVisibility(View.VISIBLE);
            line_dh.setVisibility(View.VISIBLE);
        } else {
            ll_dh.setVisibility(View.GONE);
            line_dh.setVisibility(View.GONE);
        }

        if (isCashShow) {
            ll_xj.setVisibility(View.VISIBLE);
        } else {
            ll_xj.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when index is inside the list and the entry's user_values, split on
     * commas, contains the decimal string of UserPrefs2.getUserInt(user_attribute). Example: "2,4"
     * with a stored 4 gives pieces "2" and "4", "4" matches, so true; a stored 3 gives false. "2,
     * 4" would not match 4, since its second piece is " 4". Empty or null user_values gives false.
     */
    private boolean isInterfaceEnabled(List<Interfaces.InterfacesBean> interfacesBeens, int index) {
        boolean isInterfaceShow = false;

        if (index < interfacesBeens.size()) {
            Interfaces.InterfacesBean interfaceBean = interfacesBeens.get(index);
            String user_attribute = interfaceBean.getUser_attribute();
            String user_values = interfaceBean.getUser_values();
            int currentValueInt = UserPrefs2.getUserInt(user_attribute);

            if (!TextUtils.isEmpty(user_values)) {
                String[] defaultValues = user_values.split(",");
                for (String defaultValue : defaultValues) {
                    if (defaultValue.equals(currentValueInt + "")) {
                        isInterfaceShow = true;
                        break;
                    }
                }
            }
        }

        return isInterfaceShow;
    }

    @OnClick({R.id.ll_back, R.id.ll_tx, R.id.ll_dh,R.id.ll_zd})
    void click(View view) {
        // The same parameters are built for every click, back included; appending "" turns each
        // value into a String, a null one into "null".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserPrefs2.getId() + "");
        params.put("c_f_id", UserPrefs2.getCFId() + "");
        params.put("mobile", UserPrefs2.getMobile() + "");
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_tx:
                TCAgent.onEvent(this, "我的钱包", "提现", params);
                startActivity(new Intent(this, WithdrawalActivity.class));
                break;
            case R.id.ll_dh:
                TCAgent.onEvent(this, "我的钱包", "兑换", params);
                startActivity(new Intent(this, ConversionActivity.class));
                break;
            case R.id.ll_zd:
                TCAgent.onEvent(this, "我的钱包", "账单", params);
                startActivity(new Intent(this, BillActivity.class));
                break;

        }

    }

}
