package com.alderia.cn.utils;

public interface HttpRequestResultListener {	
	/**
	 * result is the body text, or "" when none was read; code is the HTTP status, or -1 when no
	 * answer came.
	 */
	public void httpResultListener(String result, int code);
}
