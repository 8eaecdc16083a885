// Stand-in for com.zhy.http.okhttp.callback.Callback (zhy okhttputils, not served by a registry):
// the hooks a request calls; the answer is handed on as the Object its callers override.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback {

    /** Called on the caller's thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called on the worker thread; an answer that is not valid goes to onError. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Called on the worker thread; its result reaches onResponse. */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    /** Called on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** Called on the main thread. */
    public abstract void onResponse(Object response, int id);
}
