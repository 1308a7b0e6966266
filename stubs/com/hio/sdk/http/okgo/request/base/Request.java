/*
 * Builds one OkHttp call from the chosen url, method, headers, parameters and body. It runs the
 * call either on the calling thread or queued; for a queued call, the result goes to the
 * StringCallback on the main thread. Its retry and error rules are wider than OkGo's.
 */
package com.hio.sdk.http.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.hio.sdk.http.okgo.OkGo;
import com.hio.sdk.http.okgo.callback.StringCallback;
import com.hio.sdk.http.okgo.model.HttpHeaders;
import com.hio.sdk.http.okgo.model.HttpParams;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for OkGo's request builder, over OkHttp 3. A GET carries its parameters in the query;
 * other methods send the JSON given to upJson, else a multipart body (isMultipart or any file),
 * else a form. execute(callback) runs the call in the background, tries again up to retryCount
 * times on a network failure, and hands the result to the callback on the main thread; a reply
 * whose HTTP status is not 2xx is an error.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final String url;
    private final String method;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();
    /**
     * Starts at 0, so a request that never calls retryCount gets no retry, while OkGo's requests
     * take its global retry count, 3 by default.
     */
    private int retryCount;
    private Object tag;
    private String json;
    private boolean multipart;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject json) {
        return upJson(json.toString());
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            return builder.url(u.build()).get().build();
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (multipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(STREAM, e.getValue()));
            }
            body = m.build();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
            body = f.build();
        }
        return builder.url(url).method(method, body).build();
    }

    /**
     * Runs the call on the calling thread.
     */
    public Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
    }

    public void execute(StringCallback callback) {
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            deliver(callback, null, e);
            return;
        }
        enqueue(request, retryCount, callback);
    }

    private void enqueue(okhttp3.Request request, int retriesLeft, StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException is retried here while retries are left, unlike OkGo, which
                // retries only on a SocketTimeoutException.
                if (retriesLeft > 0) {
                    enqueue(request, retriesLeft - 1, callback);
                } else {
                    deliver(callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = r.body().string();
                    // Every non-2xx status goes to onError here, with the body text kept in the
                    // response. OkGo sends only 404 and 5xx statuses to onError.
                    deliver(callback, text, r.isSuccessful() ? null : new IOException("HTTP " + r.code() + " " + text));
                } catch (IOException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static void deliver(StringCallback callback, String body, Throwable error) {
        com.hio.sdk.http.okgo.model.Response<String> response = new com.hio.sdk.http.okgo.model.Response<>(body, error);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }
}
