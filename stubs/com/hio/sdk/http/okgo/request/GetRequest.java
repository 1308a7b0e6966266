package com.hio.sdk.http.okgo.request;

import com.hio.sdk.http.okgo.request.base.Request;

/**
 * Stand-in for OkGo's GetRequest: an HTTP GET over OkHttp.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
