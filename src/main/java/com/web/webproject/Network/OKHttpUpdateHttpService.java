/*
 * Adapts OkHttpUtils to the IUpdateHttpService interface. asyncGet and asyncPost pass their
 * parameter map through transform and deliver the response body as a string. download writes the
 * body to a file under path and forwards progress, start, error and completion. Every callback is
 * null-checked before use, despite the NonNull annotations.
 */
package com.web.webproject.Network;

import android.support.annotation.NonNull;

import com.web.webproject.utils.Los;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUpdateHttpService implements IUpdateHttpService {

    public OKHttpUpdateHttpService() {
        // Applied to the shared OkHttpUtils instance, so it affects every request made through it
        // and is re-applied whenever NetWorkTool creates a new service.
        OkHttpUtils.getInstance().timeout(20000);
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        OkHttpUtils.get()
                .url(url)
                .params(transform(params))
                .build()
                .execute(new StringCallback() {
                    // The caller receives only the exception; the Response and request id are
                    // dropped.
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError(e);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    }
                });
    }


    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        OkHttpUtils.post()
                .url(url)
                .params(transform(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    }
                });

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (callback != null) {
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The library's own onBefore runs before the caller is told the download
                        // has started.
                        super.onBefore(request, id);
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }

    @Override
    public void cancelDownload(@NonNull String url) {

    }

    /**
     * Copies every entry into a TreeMap, so parameters come out sorted by key, and stringifies
     * each value, turning the Integer page 3 into "3". A null value throws NullPointerException
     * already in the log line's toString. A null key would throw when put into the TreeMap.
     */
    private Map<String, String> transform(Map<String, Object> params) {
        Map<String, String> newParams = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {


            Los.d("参数： "+entry.getKey()+"   "+entry.getValue().toString());
            newParams.put(entry.getKey(), entry.getValue().toString());
        }
        return newParams;
    }
}
