/*
 * Shared OkHttpUtils callback: validateReponse records each status code and admits 400 to 404, and
 * parseNetworkResponse reads the body as a string. Successes flow to handleResponse, and onError
 * picks a toast from connectivity and the recorded code. statusCode is the state passed between
 * validateReponse and onError.
 */
package com.alderia.cn.net;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.DialogHelper;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base callback for JSON APIs. It shows server "error" messages and network failures to the user.
 * Subclasses override onResponse, onSuccess, parseResponse or handleResponse, call super and then
 * parse the body themselves: each answer runs onResponse -> onSuccess -> handleResponse.
 */
public abstract class JsonCallback extends StringCallback {
    private Context context;

    /**
     * Bridges the library's Object callback to the String chain; the body is a String because
     * parseNetworkResponse returns one.
     */
    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
        onSuccess(response, id);
    }

    public void onSuccess(String response, int id) {
        handleResponse(response, id);
    }

    public void parseResponse(String response, int id) {
        handleResponse(response, id);
    }

    public JsonCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Closes the shared progress dialog so it does not stay open after a failure.
        ProgressDialog.getInstance().stopProgressDialog();
        Logger.d("Exception:" + e.toString());
        if (JUtils.isNetWorkAvilable()) {
            // With a network present, 413 gets its own image-too-large message and any other
            // failure gets the generic server error.
            if (statusCode == 413) {
                ToastUtil.showToast(context, "你上传的图片过大");
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        } else {
            ToastUtil.showToast(context, context.getString(R.string.network_exception));
        }
    }

    /**
     * Last code seen by validateReponse; it is still 0 when onError fires before any response
     * reached this callback.
     */
    private int statusCode;

    @Override
    public boolean validateReponse(Response response, int id) {
        statusCode = response.code();
        if (statusCode > 399) {
            Logger.d("ErrorCode:" + statusCode);
        }
        // Codes 400 to 404 count as valid, so a 401 body, for example, reaches handleResponse and
        // its error field is shown. Codes such as 413 or 500 fall to the library's own check.
        return statusCode == 400 || statusCode == 401 || statusCode == 402 || statusCode == 403
                || statusCode == 404 || super.validateReponse(response, id);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    /**
     * Reacts only to an error field: a body that fails to parse as a JSON object, or that lacks
     * error, shows nothing.
     */
    public void handleResponse(String response, int id) {
        Logger.d(response);
        JSONObject object = null;
        try {
            object = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        if (object != null) {
            String error = object.getString("error");
            if (error != null) {
                // Only this exact expiry message opens a dialog whose button logs the user out
                // through AppUtils; any other error text becomes a toast.
                if ("登录已过期，请重新登录".equals(error)) {
                    if (context != null) {
                        DialogHelper.getInstance().showDialog(context, error, false, false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.getInstance().logout(JsonCallback.this.context);
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(context, error);
                }
            }
        }
    }
}
