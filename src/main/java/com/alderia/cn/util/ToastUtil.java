/*
 * Shows msg as a short toast through JUtils.Toast.
 */
package com.alderia.cn.util;

import android.content.Context;

import com.jude.utils.JUtils;


public class ToastUtil {
    public static void showToast(Context context,String msg){
        JUtils.Toast(msg);
    }
}
