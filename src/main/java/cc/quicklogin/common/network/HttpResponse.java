/*
 * A mutable holder that HttpHelper fills through the setters. Both fields stay null until set.
 */
package cc.quicklogin.common.network;

/**
 * A 200 reply of HttpHelper: the first line of its body and its Set-Cookie header.
 */
public class HttpResponse {
    private String body;
    private String cookie;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
