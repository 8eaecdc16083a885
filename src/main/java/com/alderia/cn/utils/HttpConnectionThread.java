/*
 * Sends one HTTP request with a text body and hands back the status code and body text, either on
 * its own thread through run() or through helper methods. The two String-based constructors set
 * the URL, body and method plus either a Handler or a HttpRequestResultListener. run() then opens
 * an HttpURLConnection, writes the body, reads the success or error stream and passes the outcome
 * to deliver(), which prefers the listener. newPost() sends a fixed POST without reporting back,
 * and post() sends a JSON object through a new Volley queue built from its own arguments.
 */
package com.alderia.cn.utils;

import android.content.Context;
import android.os.Handler;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * http通信请求线程类，此类用来处理向服务端发送请求并接收返回的请求字段
 */
public class HttpConnectionThread extends Thread
{
	private Handler mHandler; 
	private String mPathURL;
	private String mMethod;
	private String mContent;
	private JSONObject mObj;
	private Context mContext;
	private HttpRequestResultListener mHttpRequestListener;	
	
	public HttpConnectionThread(String strURL, String strContent, String strMethod, Handler handler) {
		this.mMethod = strMethod;
		this.mContent = strContent;
		this.mPathURL = strURL;
		this.mHandler = handler;
	}
	
	public HttpConnectionThread(String strURL, String strContent, String strMethod, HttpRequestResultListener httpRequestListener) {
		this.mMethod = strMethod;
		this.mContent = strContent;
		this.mPathURL = strURL;
		this.mHttpRequestListener = httpRequestListener;
	}	
	
//	HttpVoller请求方式
	public HttpConnectionThread(Context context, String strURL, JSONObject obj) {
		// Leaves mMethod, mContent, mHandler and the listener null; post() takes its context, URL
		// and object as arguments rather than reading these fields.
		this.mObj = obj;
		this.mPathURL = strURL;
		this.mContext = context;
	}

	//线程启动处理函数
	public void run() {
		// Any exception, such as a bad URL or a connect timeout, is caught and printed below, and
		// the result is then delivered as "" with code -1.
		HttpURLConnection httpConn = null;
		try {
			//将string转化为URl
			URL url = new URL(mPathURL);
			// No traffic yet: the connection is made by getOutputStream() below, so every property
			// must be set before that call.
			httpConn = (HttpURLConnection) url.openConnection();
			//设置http连接属性
			httpConn.setDoOutput(true);			// 设置向服务端写数据
			httpConn.setDoInput(true);			// 设置接收服务端输入
			httpConn.setUseCaches(false);		// 不进行缓存
			httpConn.setRequestMethod(mMethod);
			httpConn.setConnectTimeout(5000);
			httpConn.setRequestProperty("Content-Type", "application/json");
			httpConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			httpConn.setRequestProperty("Charset", "UTF-8");

			//获取输出流，并把post请求参数写入输出流
			OutputStream outputStream = httpConn.getOutputStream();
			// Bytes use the platform default charset, which is UTF-8 on Android, matching the
			// Charset header; a null mContent throws here and is reported as code -1.
			outputStream.write(mContent.getBytes());
			outputStream.flush();
			outputStream.close();

			//获取response的响应码和响应信息
			int responseCode = httpConn.getResponseCode();
			//接收服务器返回的消息
			StringBuffer sb = new StringBuffer();
			// Stays "" for statuses that are neither 200/201 nor 400 and above, such as 204 or
			// 304, and when the error stream is null; the code is still delivered.
			String result = "";
			//如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
			if (201 == responseCode || 200 == responseCode)
			{
				BufferedReader responseReader = new BufferedReader( new InputStreamReader(httpConn.getInputStream(),"UTF-8")); 
				String readLine = null;
				while ((readLine = responseReader.readLine()) != null)
				{
					sb.append(readLine).append("\n");
					// Each line gets a trailing newline, so a body of lines "a" and "b" yields
					// "a\nb\n"; an empty body leaves result as "".
					result = sb.toString();
				}
				responseReader.close();
			} else if(responseCode >= 400){
				// getErrorStream() can return null when the server sent no body, hence the check.
				InputStream err = httpConn.getErrorStream();
				if (err != null) {
					BufferedReader responseReader = new BufferedReader( new InputStreamReader(err,"UTF-8")); 
					result = getResult(responseReader);
					responseReader.close();
				}
			}
			// Runs on this worker thread, so a listener is called off the UI thread, while a
			// Handler moves the result to its own looper.
			deliver(result, responseCode);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			deliver("", -1);
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
	
	/** The result goes to the listener, or else to the handler as a message with what = code. */
	private void deliver(String result, int code) {
		if (mHttpRequestListener != null) {
			mHttpRequestListener.httpResultListener(result, code);
		} else if (mHandler != null) {
			mHandler.obtainMessage(code, result).sendToTarget();
		}
	}

	/**
	 * Reads to the end, adding "\n" after each line like the loop in run(); on an IOException it
	 * returns the text read so far, because result is refreshed after every line. It does not
	 * close the reader.
	 */
	public String getResult(BufferedReader responseReader){
		String result = "";
		try {
			StringBuffer sb = new StringBuffer();
			String readLine = null;
			while ((readLine = responseReader.readLine()) != null)
			{
				sb.append(readLine).append("\n");
				result = sb.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Posts mContent as JSON with chunked streaming, then opens the input stream for status 200 or
	 * the error stream otherwise; the outcome is not passed to deliver(), and failures are only
	 * printed.
	 */
	public void newPost(){
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(mPathURL);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setChunkedStreamingMode(0);
			
			urlConnection.setRequestMethod("POST");
			// Removing whitespace gives "application/json;charset=utf-8".
			String header = "application/json; charset=utf-8".replaceAll("\\s", "");
			urlConnection.setRequestProperty("Content-Type", header);
			byte[] out = mContent.getBytes();
			// Byte length, not character count: one Chinese character takes three bytes in UTF-8.
			int contentLength = out.length;
			urlConnection.setRequestProperty("Content-Length", String.valueOf(contentLength));
	
			OutputStream output = urlConnection.getOutputStream();
			output.write(mContent.getBytes());
			output.close();
	        
			BufferedInputStream inputStream = null;
			if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
				inputStream = new BufferedInputStream(urlConnection.getInputStream());
			} else {
				inputStream = new BufferedInputStream(urlConnection.getErrorStream());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
    /**
     *生成post请求实例
     * @param  <Context> context 上下文对象
     * @param  <String> url 请求路径
     * @param  <JSONObject> obj post请求参数
     */
    public void post(Context context, String url, JSONObject obj){
        // Volley.newRequestQueue() starts the queue, so add() below is enough to send; network
        // work runs on Volley threads and callbacks arrive on the main thread.
        try{
        	//生成请求队列
        	final RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
    		//生成JsonObjectRequest请求实例
        	JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, 
        		new Response.Listener<JSONObject>() {
        			@Override
        			public void onResponse(JSONObject response) {
        				// Stopping after the one reply ends this queue's threads; each post() call
        				// builds its own queue.
        				volleyRequestQueue.stop();
        				try {
        					String strState = String.valueOf(response);
        				}catch(Exception e) {
        					
        				}
        			}
        		},
        		new Response.ErrorListener() {
        			@Override
        			public void onErrorResponse(VolleyError error) {
        				volleyRequestQueue.stop();
        			}
        		})
        	{
        		//利用volley 的Response解析数据
        		@Override
        		protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
        		{
        			Response<JSONObject> currResponse = null;
        			try {
        				String jsonString = new String(response.data,"UTF-8");
        				JSONObject jsonObject = new JSONObject(jsonString);
        				// Text that is not a JSON object throws and becomes a ParseError, which
        				// reaches onErrorResponse instead of onResponse.
        				currResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        			} catch (UnsupportedEncodingException e) {
        				currResponse = Response.error(new ParseError(e));
        			}catch (Exception je){
        				currResponse = Response.error(new ParseError(je));
        			}
        			return currResponse;
        		}
        	};
        	//将请求加入到请求队列中
        	volleyRequestQueue.add(jsonObjectRequest);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }	
}
