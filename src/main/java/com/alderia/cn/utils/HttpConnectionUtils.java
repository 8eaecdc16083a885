package com.alderia.cn.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends a request on the calling thread (a worker) and returns the body: for 200/201 the answer,
 * for 400 and above the error text, otherwise "". The listener gets (body, code) on the main
 * thread. validate, when not empty, is sent as the Authorization header. On a failure without an
 * answer the error is printed, null is returned and the listener gets ("", -1).
 */
public class HttpConnectionUtils {
	private static HttpConnectionUtils instance = null;

	private HttpConnectionUtils() {
	}

	public static synchronized HttpConnectionUtils getInstance() {
		if (instance == null) {
			instance = new HttpConnectionUtils();
		}
		return instance;
	}

	public String httpGet(String url, String validate, HttpRequestResultListener listener) {
		return request(url, "GET", null, validate, listener);
	}

	/**
	 * content is JSON text; null sends an empty body.
	 */
	public String httpPost(String url, String content, String validate, HttpRequestResultListener listener) {
		return request(url, "POST", content == null ? "" : content, validate, listener);
	}

	private String request(String url, String method, String content, String validate,
			final HttpRequestResultListener listener) {
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
			httpConn.setRequestMethod(method);
			httpConn.setUseCaches(false);
			httpConn.setConnectTimeout(5000);
			httpConn.setRequestProperty("Charset", "UTF-8");
			if (!TextUtils.isEmpty(validate)) {
				httpConn.setRequestProperty("Authorization", validate);
			}
			if (content != null) {
				httpConn.setDoOutput(true);
				httpConn.setRequestProperty("Content-Type", "application/json");
				OutputStream outputStream = httpConn.getOutputStream();
				outputStream.write(content.getBytes("UTF-8"));
				outputStream.close();
			}
			final int responseCode = httpConn.getResponseCode();
			InputStream in = null;
			if (responseCode == 200 || responseCode == 201) {
				in = httpConn.getInputStream();
			} else if (responseCode >= 400) {
				in = httpConn.getErrorStream();
			}
			String body = "";
			if (in != null) {
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				body = scanner.hasNext() ? scanner.next() : "";
				scanner.close();
			}
			final String result = body;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.httpResultListener(result, responseCode);
				}
			});
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.httpResultListener("", -1);
				}
			});
			return null;
		}
	}
}
