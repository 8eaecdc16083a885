/*
 * Shows an inflated layout in a themed dialog pinned to the bottom of the screen at full width.
 * Callers take the view to wire its controls, may set a window animation, then show and dismiss
 * it.
 */
package com.alderia.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出的面板，内容为给定的布局
 */
public class BottomView {

    private final Dialog dialog;
    private final View view;

    public BottomView(Context context, int theme, int layoutRes) {
        dialog = new Dialog(context, theme);
        view = View.inflate(context, layoutRes, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the dialog window spans the full width and is only as tall
        // as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getView() {
        return view;
    }

    public void setAnimation(int animationStyle) {
        dialog.getWindow().setWindowAnimations(animationStyle);
    }

    /**
     * @param canceledOnTouchOutside 点面板外是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        // Set on each show, so the same panel can be shown with or without closing on an outside
        // tap.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismissBottomView() {
        dialog.dismiss();
    }
}
