package com.alderia.cn.utils;

import com.alderia.cn.widget.ProgressDialog;

/**
 * The older screens' loading dialog: the same one as widget.ProgressDialog.
 */
public class ProgressDialogUtils {

	public static ProgressDialog getInstance() {
		return ProgressDialog.getInstance();
	}
}
