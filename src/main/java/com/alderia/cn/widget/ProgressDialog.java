package com.alderia.cn.widget;

import android.content.Context;

/**
 * One shared loading dialog: a new start closes the one before, and stop closes whichever is open.
 */
public class ProgressDialog {

    private static ProgressDialog instance;

    private android.app.ProgressDialog dialog;

    public static synchronized ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public void startProgressDialog(Context context, String msg) {
        stopProgressDialog();
        dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    public void stopProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
