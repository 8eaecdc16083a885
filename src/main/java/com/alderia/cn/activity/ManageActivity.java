/*
 * Management menu. ButterKnife binds the title and the clicks. The back row finishes the screen,
 * and the other three rows open AddProjectActivity, ReportActivity and BelongToActivity. Page
 * start and end are reported to TCAgent as "管理".
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 功能：管理（发布项目、数据报表、归属）
 */
public class ManageActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "管理");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        // Binding must follow setContentView so the views exist; until then tv_title_bar is null.
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("管理");
    }

    /**
     * One handler serves all four ids and picks the action from the view id.
     */
    @OnClick({R.id.ll_back, R.id.ll_issue, R.id.ll_report, R.id.ll_belong})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_issue:
                startActivity(new Intent(this, AddProjectActivity.class));
                break;
            case R.id.ll_report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.ll_belong:
                startActivity(new Intent(this, BelongToActivity.class));
                break;
        }
    }
}
