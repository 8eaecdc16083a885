/*
 * Builds and shows a two-button alert on each call; show supplies the fixed title and delegates to
 * showWithTitle.
 */
package com.alderia.cn.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：确定时回调 listener，取消只关闭
 */
public class ConfirmDialog {

    public void show(Context context, String msg, DialogInterface.OnClickListener listener) {
        showWithTitle(context, "温馨提示", msg, listener);
    }

    public void showWithTitle(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // The dialog is neither kept nor returned, so the caller cannot dismiss it later.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }
}
