// Stand-in for com.zhy.http.okhttp.callback.StringCallback (zhy okhttputils, not served by a
// registry): hands on the body as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
