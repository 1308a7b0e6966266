package com.hio.sdk.http.okgo.request;

import com.hio.sdk.http.okgo.request.base.Request;

/**
 * Stand-in for OkGo's PutRequest: an HTTP PUT over OkHttp.
 */
public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
