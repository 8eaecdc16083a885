/*
 * Hosts the news list: a title, a back button, and InfomationFragment in fl_content. It reports
 * page start and end to TCAgent under the name "资讯".
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.fragment.InfomationFragment;
import com.tendcloud.tenddata.TCAgent;

/**
 * 资讯：承载资讯列表 InfomationFragment（不带参数时为全部频道）
 */
public class InformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(R.string.news_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 重建时 FragmentManager 已恢复列表，不再添加第二个
        if (savedInstanceState == null) {
            // The fragment is created without arguments.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new InfomationFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start here and the end in onPause use the same page name, so each visible period is
        // reported as one page view.
        TCAgent.onPageStart(this, "资讯");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "资讯");
    }
}
