/*
 * Plain dialog in the app's dialog style; callers supply its content.
 */
package com.alderia.cn.widget;

import android.app.Dialog;
import android.content.Context;

import com.alderia.cn.R;

/**
 * 加载中对话框。
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
    }
}
