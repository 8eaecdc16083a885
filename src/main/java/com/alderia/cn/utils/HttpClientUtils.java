package com.alderia.cn.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * Downloads task images with loopj. The handler saves the bytes it gets under dir/fileName itself.
 */
public class HttpClientUtils {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void downloadTempFile(Context context, String url, String dir, String fileName,
			BinaryHttpResponseHandler handler) {
		client.get(context, url, handler);
	}
}
