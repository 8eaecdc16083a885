/*
 * Sends one-off JSON requests through Volley: httpPost posts a JSONObject and httpGet fetches a
 * URL, each with a freshly built RequestQueue that the success or error callback stops after the
 * single reply. Replies are decoded as UTF-8 and parsed as JSON objects; httpGet prints the
 * outcome to standard output, and httpPost keeps nothing. The class holds no request state, and
 * getInstance() returns one shared, lazily created object.
 */
package com.alderia.cn.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class HttpVolleyUtils {
	private static HttpVolleyUtils instance = null;

	private HttpVolleyUtils() {
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static HttpVolleyUtils getInstance() {
		if (instance == null) {
			instance = new HttpVolleyUtils();
		}
		return instance;
	}
	
    /**
     *生成post请求实例
     * @param  <Context> context 上下文对象
     * @param  <String> url 请求路径
     * @param  <JSONObject> obj post请求参数
     */
    public void httpPost(Context context, String url, JSONObject obj){
        try{
        	//生成请求队列
        	final RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
    		//生成JsonObjectRequest请求实例
        	JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, 
        		new Response.Listener<JSONObject>() {
        			@Override
        			public void onResponse(JSONObject response) {
        				// Stopping here, and in onErrorResponse, shuts this call's queue down once
        				// its one request has finished.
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
        				// Decodes as UTF-8 regardless of the charset the response header names.
        				String jsonString = new String(response.data,"UTF-8");
        				// A body that is not a JSON object, such as an array or plain text, throws
        				// and is turned into a ParseError, which goes to onErrorResponse.
        				JSONObject jsonObject = new JSONObject(jsonString);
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
        	volleyRequestQueue.start();
        }catch(Exception e){
        	e.printStackTrace();
        }
    }	
	
	public void httpGet(Context context, String url)
	{
		try{
			//生成请求队列
			final RequestQueue volleyRequestQueue = Volley.newRequestQueue(context);
			//生成JsonObjectRequest请求实例
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, 
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject obj) {
							volleyRequestQueue.stop();
							try {
								String strState = String.valueOf(obj);
								// Only printed; the response is not handed back to the caller.
								System.out.println("request success!" + strState);
							}catch(Exception e) {
								System.out.println("request failed!");
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							volleyRequestQueue.stop();
							System.out.println("request failed!");
						}
					})
			{
				@Override
				protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
				{
					Response<JSONObject> currResponse = null;
					try {
						String jsonString = new String(response.data,"UTF-8");
						JSONObject jsonObject = new JSONObject(jsonString);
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
			volleyRequestQueue.start();
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
}
