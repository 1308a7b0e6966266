/*
 * Holds the parts of one request for HttpHelper to read. The references are final, but the headers
 * map is stored as given, so changing it later changes the request.
 */
package cc.quicklogin.common.network;

import java.util.Map;

/**
 * One request for HttpHelper: url, GET or POST, form or JSON body, headers, params and Host.
 */
public class HttpRequestParams {
    private final String url;
    private final boolean getMethod;
    /**
     * Picks how the body is encoded; it is a separate flag from getMethod.
     */
    private final boolean formUrlEncoded;
    private final Map<String, String> headers;
    /**
     * Typed Object, so what it may hold depends on how HttpHelper encodes it.
     */
    private final Object params;
    /**
     * Kept apart from the URL so that HttpHelper can set the Host header on its own.
     */
    private final String host;

    public HttpRequestParams(String url, boolean getMethod, boolean formUrlEncoded, Map<String, String> headers, Object params, String host) {
        this.url = url;
        this.getMethod = getMethod;
        this.formUrlEncoded = formUrlEncoded;
        this.headers = headers;
        this.params = params;
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGetMethod() {
        return getMethod;
    }

    public boolean isFormUrlEncoded() {
        return formUrlEncoded;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getParams() {
        return params;
    }

    public String getHost() {
        return host;
    }
}
