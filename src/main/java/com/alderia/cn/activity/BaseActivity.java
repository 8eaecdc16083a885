/*
 * Common base for the screens. On create it applies two AppUtils status-bar helpers and turns on
 * swipe-to-go-back. It forwards onPostCreate and onDestroy to SwipeBackHelper for the page
 * registered in onCreate.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.alderia.cn.util.AppUtils;

/**
 * 功能：基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getInstance().setMiuiDarkStatusBar(this, true);
        AppUtils.getInstance().setMeizuDarkStatusBar(this, true);
        SwipeBackHelper.onCreate(this);
        // getCurrentPage depends on the registration on the line above; 0.2f limits where a swipe
        // may start to a fifth of the screen width from the edge.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.2f)
                .setSwipeRelateEnable(true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }
}
