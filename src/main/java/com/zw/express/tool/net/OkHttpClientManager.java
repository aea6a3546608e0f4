/*
 * Sends form-encoded POSTs through one shared OkHttp client and reports back on the main thread,
 * so callbacks can touch views. Network failures and non-2xx statuses go to onError. A 2xx reply's
 * body text goes to onResponse.
 */
package com.zw.express.tool.net;

import android.os.Handler;
import android.os.Looper;

import com.lordeza.common.ZWConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Form POSTs through OkHttp; the callback runs on the main thread.
 */
public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static void postAsyn(String url, final ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // params must not be null because it is iterated directly. Null values are sent as
            // empty fields.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        final Request request = new Request.Builder().url(ZWConfig.mapUrl(url)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverError(req, e, callback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException such as "HTTP 500", reported against
                    // the original request.
                    deliverError(request, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                // The body is read here on the OkHttp callback thread because reading it is
                // network I/O, which Android does not allow on the main thread. Only the finished
                // string is posted across.
                final String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    private static void deliverError(final Request request, final Exception e, final ResultCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
