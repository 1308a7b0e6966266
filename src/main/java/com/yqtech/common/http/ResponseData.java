/*
 * An immutable value: every field is final and set once by the constructor. Callers such as the
 * feedback screen test getCode against 1 and show getMsg otherwise.
 */
package com.yqtech.common.http;

/**
 * The backend's reply: a code (1 is success), a message, and the data as a JSON string.
 */
public class ResponseData {

    private final int code;
    private final String msg;
    private final String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
