package com.hio.sdk.http.okgo.request;

import com.hio.sdk.http.okgo.request.base.Request;

/**
 * Stand-in for OkGo's DeleteRequest: an HTTP DELETE over OkHttp.
 */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
