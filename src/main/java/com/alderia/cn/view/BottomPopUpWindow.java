/*
 * Wraps a focusable PopupWindow that fills the width and wraps its content's height. Callers
 * darken the screen themselves with showBackGround. Any dismissal, whether by dismiss, an outside
 * tap or back, brightens the activity again through the dismiss listener.
 */
package com.alderia.cn.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alderia.cn.utils.ScreenUtils;

/**
 * 底部弹出窗口，内容为给定的视图；弹出时可调暗所在界面的背景，关闭时恢复
 */
public class BottomPopUpWindow {

    private final Activity mActivity;
    private final PopupWindow mWindow;

    public BottomPopUpWindow(Activity activity, View contentView) {
        mActivity = activity;
        // The last argument makes the window focusable, which is what lets it receive the back
        // key.
        mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点窗口外或返回键也关闭
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setOutsideTouchable(true);
        // Restoring the brightness here rather than in dismiss() also covers dismissals the window
        // makes by itself.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideBackGround();
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public void showBackGround() {
        ScreenUtils.setScreenBgDarken(mActivity);
    }

    public void hideBackGround() {
        ScreenUtils.setScreenBgLight(mActivity);
    }
}
