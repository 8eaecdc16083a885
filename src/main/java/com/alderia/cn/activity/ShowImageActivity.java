/*
 * Displays a static example screen with a button that opens the WeChat app's launcher activity. If
 * starting it throws, for example because the app is not installed, a toast reports that the
 * client is unavailable.
 */
package com.alderia.cn.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.alderia.cn.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 微信截图示例
 */

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "微信截图示例");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "微信截图示例");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("微信截图示例");

    }

    @OnClick({R.id.ll_back, R.id.btn_jt})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_jt:
                try {
                    launchWeChat();
                } catch (Exception e) {
                    ToastUtil.showToast(this, getString(R.string.ssdk_wechat_client_inavailable));
                }
                break;
        }
    }

    /**
     * Builds an explicit launcher intent that names the package and activity class directly,
     * matching a tap on the home-screen icon.
     */
    private void launchWeChat() {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK starts the app in its own task instead of on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        startActivity(intent);
    }
}
