/*
 * Shows the user's saved affiliation from UserPrefs2 and links to the apply screen. The text is
 * "name/company" when a name is stored and a fixed placeholder otherwise. Both taps go through one
 * click handler that switches on the view id.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.alderia.cn.util.UserPrefs2;
import com.tendcloud.tenddata.TCAgent;

/**
 * 功能：归属系统
 */

public class BelongToActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_belong)
    TextView tv_belong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belong_to);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("我的归属");

        String company = UserPrefs2.getCompanyName();
        String cs_name = UserPrefs2.getCSName();

        // Only the name decides the branch: a stored name A with an empty company still shows, as
        // "A/" with nothing after the slash.
        if(TextUtils.isEmpty(cs_name)){
           tv_belong.setText("未设置");
        }else{
           tv_belong.setText(cs_name + "/" + company);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "我的归属");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的归属");
    }

    @OnClick({R.id.ll_back, R.id.tv_apply})
    void click(View view){
        // Ids not listed here fall through and do nothing.
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_apply:
                startActivity(new Intent(this, ApplyActivity.class));
                break;
        }
    }
}
