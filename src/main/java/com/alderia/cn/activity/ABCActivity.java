/*
 * Template screen: it shows a fixed title, closes on the back button, and reports page start and
 * end to analytics on resume and pause under the same page name.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.tendcloud.tenddata.TCAgent;

public class ABCActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc);
        // Binding has to follow setContentView, because the views it finds belong to that layout;
        // before it the bound fields are null.
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("模板");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "模板");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "模板");
    }

    @OnClick(R.id.ll_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
