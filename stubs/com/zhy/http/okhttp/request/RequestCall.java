// Stand-in for the okhttputils wrapper library's RequestCall: runs the request with OkHttp's enqueue.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Every callback gets id 0 here; in the library, the id set on the request builder is
        // passed on.
        final int id = 0;
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        // Runs on the calling thread, and a null callback throws here, where the library
        // substitutes a default callback.
        callback.onBefore(mRequest, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(delivery, callback, call, null, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(delivery, callback, call, response,
                                new IOException("request failed, response's code is : " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(delivery, callback, call, response, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler delivery, final Callback<?> callback, final Call call,
                                  final Response response, final Exception e, final int id) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e, id);
            }
        });
    }
}
