package com.hio.sdk.http.okgo.model;

/**
 * Stand-in for OkGo's Response: the converted body, or the exception of a failed call.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
