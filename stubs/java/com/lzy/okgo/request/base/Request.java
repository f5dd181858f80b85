// Stand-in for OkGo 3's request builder (com.lzy.okgo.request.base), written from this app's calls; not the library's code.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds one HTTP request and sends it through OkGo's OkHttpClient. The body is the JSON text given
 * to upJson, or multipart form data holding the files given to params, or else an empty form.
 * Common headers go first; headers set here replace them. A call that gets no answer is sent again
 * up to OkGo's retry count; calls cancelled through OkGo.cancelTag deliver nothing.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String method;
    private final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    /** Every file given to params, in order; one key may carry several files. */
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<>();
    private String json;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<>(key, file));
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** Sends the request; the callback is called later on the main thread. */
    public void execute(Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.putAll(OkGo.getInstance().getCommonHeaders());
        all.putAll(headers);
        for (Map.Entry<String, String> header : all.toMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.method(method, body());
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(builder.build()), callback,
                OkGo.getInstance().getRetryCount());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        // Files always go as multipart form data (isMultipart only asks for that); OkHttp refuses
        // a multipart body without parts, so without files the (empty) form is sent.
        if (fileParams.isEmpty()) {
            return new FormBody.Builder().build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> param : fileParams) {
            File file = param.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(
                    MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        return multipart.build();
    }

    private void enqueue(Call call, final Callback<T> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    enqueue(call.clone(), callback, retriesLeft - 1);
                } else {
                    deliver(call, callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    T body = callback.convertResponse(response);
                    deliver(call, callback, body, response.isSuccessful() ? null
                            : new IOException("HTTP " + response.code() + " " + call.request().url()));
                } catch (Throwable e) {
                    deliver(call, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final T body,
                         final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                Response<T> response = new Response<>(body, error);
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
