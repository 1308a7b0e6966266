package com.hio.sdk.http.okgo.request;

import com.hio.sdk.http.okgo.request.base.Request;

/**
 * Stand-in for OkGo's PostRequest: an HTTP POST over OkHttp.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
