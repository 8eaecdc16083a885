/*
 * Dims or restores an activity's whole window by changing its alpha attribute: 0.5 while a popup
 * shows, 1.0 afterwards.
 */
package com.alderia.cn.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗显示时调暗窗口背景，关闭后恢复
 */
public class ScreenUtils {

	public static void setScreenBgDarken(Activity activity) {
		setScreenAlpha(activity, 0.5f);
	}

	public static void setScreenBgLight(Activity activity) {
		setScreenAlpha(activity, 1.0f);
	}

	private static void setScreenAlpha(Activity activity, float alpha) {
		// Changing the returned attributes has no effect until they are set back on the window.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
