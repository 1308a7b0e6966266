/*
 * Holds the one OkHttpClient that every request here runs on. By default that is a plain
 * OkHttpClient with OkHttp's 10-second timeouts, whereas OkGo builds its own client with 60-second
 * timeouts.
 */
package com.hio.sdk.http.okgo;

import android.app.Application;

import com.hio.sdk.http.okgo.request.DeleteRequest;
import com.hio.sdk.http.okgo.request.GetRequest;
import com.hio.sdk.http.okgo.request.PostRequest;
import com.hio.sdk.http.okgo.request.PutRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (not served), written over OkHttp 3: the singleton holding
 * the OkHttpClient and the request factories that http.HttpClient and http.HttpClient2 call.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }
}
