package com.hio.sdk.http.okgo.callback;

import com.hio.sdk.http.okgo.model.Response;

/**
 * Stand-in for OkGo's StringCallback: gets the body as text, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
