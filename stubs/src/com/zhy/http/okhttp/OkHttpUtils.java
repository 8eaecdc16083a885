// Stand-in for com.zhy.http.okhttp.OkHttpUtils (zhy okhttputils, not served by a registry):
// builds get/post/put requests and sends them through okhttp3, answering the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static Builder get() {
        return new Builder("GET");
    }

    public static Builder post() {
        return new Builder("POST");
    }

    public static Builder put() {
        return new Builder("PUT");
    }

    public static class Builder {
        private final String method;
        private String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, String> params = new LinkedHashMap<>();
        private MultipartBody.Builder files;
        private RequestBody requestBody;

        Builder(String method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addFile(String name, String fileName, File file) {
            if (files == null) files = new MultipartBody.Builder().setType(MultipartBody.FORM);
            String type = URLConnection.guessContentTypeFromName(fileName);
            files.addFormDataPart(name, fileName,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return this;
        }

        public Builder requestBody(RequestBody requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().headers(headers.build());
            if ("GET".equals(method)) {
                HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    query.addQueryParameter(p.getKey(), p.getValue());
                }
                return new RequestCall(request.url(query.build()).get().build());
            }
            RequestBody body = requestBody;
            if (body == null && files != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    files.addFormDataPart(p.getKey(), p.getValue());
                }
                body = files.build();
            } else if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    form.add(p.getKey(), p.getValue());
                }
                body = form.build();
            }
            return new RequestCall(request.url(url).method(method, body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final Callback callback) {
            final int id = 0;
            callback.onBefore(request, id);
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    fail(callback, call, e, id);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!callback.validateReponse(response, id)) {
                            fail(callback, call, new IOException("HTTP " + response.code()), id);
                            return;
                        }
                        final Object result = callback.parseNetworkResponse(response, id);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, call, e, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void fail(final Callback callback, final Call call, final Exception e, final int id) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
