/*
 * Sends one HTTP or HTTPS request, optionally over a given Android Network, and returns the first
 * line of a 200 response body together with its Set-Cookie header. Callers use a lazily created
 * singleton. The HttpRequestParams overload maps a parameter object onto the full request method.
 * That method builds the URL or body, opens and configures the connection, writes the body for
 * non-GET calls and reads the reply. A 302 is followed by a new GET to its Location, and every
 * failure is rethrown as an error built from ErrorCodes.
 */
package cc.quicklogin.common.network;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import cc.quicklogin.common.util.Logger;
import cc.quicklogin.common.util.NetworkUtils;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Host names the HTTPS verifier rejects; while the array is empty, only the default
     * verification decides.
     */
    private static final String[] blockedHosts = new String[0];
    private Context context;
    private static volatile HttpHelper instance;
    /**
     * Used as both the connect and the read timeout, in milliseconds: 5 * 1000 = 5000 ms for each
     * phase.
     */
    private int timeout = 5 * 1000;

    private HttpHelper(Context context) {
        // Only the application context is kept, so the static singleton does not hold on to an
        // activity that was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; the first caller's
     * context is used and later arguments are ignored.
     */
    public static HttpHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Turns a JSONObject into key=value pairs joined by &, URL-encoding each value as UTF-8 but
     * not the keys; other objects go through toString. Example: {"a":1,"b":"x y"} gives a=1&b=x+y.
     * A key whose value cannot be read or encoded is skipped, and an empty object yields an empty
     * string.
     */
    private String encodeParams(Object formData) {
        //JSONObject 编码为 key=value&key=value 形式
        if (formData instanceof JSONObject) {
            String str = "";
            Iterator iterator = ((JSONObject) formData).keys();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                try {
                    str = str + String.format("%s=%s&", next, URLEncoder.encode(((JSONObject) formData).get(next).toString(), "utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (str.length() > 0) {
                // Drops the trailing & left by the format string, e.g. a=1&b=2& becomes a=1&b=2.
                str = str.substring(0, str.length() - 1);
            }

            return str;
        }
        return formData.toString();
    }

    /**
     * isGetMethod picks GET or POST, and isFormUrlEncoded picks a form body over JSON.
     */
    public HttpResponse request(Network network, HttpRequestParams params) {
        String method = params.isGetMethod() ? "get" : "post";
        String contentType =  params.isFormUrlEncoded() ?"application/x-www-form-urlencoded" : "application/json";
        return request(
                network,
                params.getUrl(),
                method,
                params.getHeaders(),
                params.getParams(),
                params.getHost(),
                contentType
        );
    }

    public HttpResponse request(Network network, String urlStr, String method, Object formData, String host, String contentType) {
        return request(network, urlStr, method, null, formData, host, contentType);
    }

    public HttpResponse request(Network network, String urlStr, String method, Map<String, String> headerMap, Object formData, String host, String contentType) {
        String dataStr = "";
        //添加参数
        if (formData != null) {
            // For GET the encoded data goes into the URL and dataStr stays empty, so no body is
            // written later.
            if ("get".equalsIgnoreCase(method)) {
                String encodedParams = encodeParams(formData);
                if (urlStr.contains("?")) {
                    if (urlStr.contains("=")) {
                        urlStr = urlStr + "&" + encodedParams;
                    } else {
                        urlStr = urlStr.substring(0, urlStr.lastIndexOf("?") + 1) + encodedParams;
                    }
                } else {
                    urlStr = urlStr + "?" + encodedParams;
                }

            } else {
                // Any content type other than these two leaves dataStr empty, so an empty body is
                // sent.
                if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                    dataStr = encodeParams(formData);
                } else if ("application/json".equalsIgnoreCase(contentType)) {
                    dataStr = formData.toString();
                }
            }
        }
        HttpURLConnection connection = null;
        HttpResponse result = null;
        try {
            // The error thrown here is caught below and rethrown as a network error that keeps
            // this message.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                throw ErrorCodes.NETWORK_ERROR.setMsg("网络请求失败，当前无可用网络！");
            }
            long startTime = System.currentTimeMillis();
            URL url = new URL(urlStr);
            if (urlStr.startsWith("https")) {
                HttpsURLConnection sslConn = (HttpsURLConnection) (network != null ? network.openConnection(url) : url.openConnection());
                connection = sslConn;
                // Rejects empty host names and any name listed in getBlockedHosts, then defers to
                // the platform's default verifier.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        if (TextUtils.isEmpty(hostname)) {
                            return false;
                        }
                        return !Arrays.asList(getBlockedHosts()).contains(hostname)
                                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store of the default type, which
                // TlsContextFactory uses to supply this connection's socket factory.
                keyStore.load(null, null);
                TlsContextFactory sslContextFactory = new TlsContextFactory(keyStore);
                sslConn.setSSLSocketFactory(sslContextFactory.getSslContext().getSocketFactory());
                sslConn.setHostnameVerifier(hostnameVerifier);
            } else {
                connection = (HttpURLConnection) (network != null ? network.openConnection(url) : url.openConnection());
            }
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoInput(true);
            // HttpURLConnection accepts only upper-case method names, so post and get are
            // normalised; any other method is passed through unchanged.
            if ("post".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                //post必须大写
                method = "POST";
                connection.setRequestMethod(method);
            } else if ("get".equalsIgnoreCase(method)) {
                //get必须大写
                method = "GET";
                connection.setRequestMethod(method);
            } else {
                connection.setRequestMethod(method);
            }
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Charset", "utf-8");

            // A null host sends no Host header, an empty string sends the URL's own host, and any
            // other value overrides it.
            if (host != null) {
                connection.setRequestProperty("Host", "".equals(host) ? url.getHost() : host);
            }

            // Header names are collected for the log line with each value masked, while the real
            // values go onto the connection.
            StringBuilder headerParams = new StringBuilder();
            if (headerMap != null && headerMap.size() > 0) {
                for (String key : headerMap.keySet()) {
                    headerParams
                            .append(key)
                            .append(":")
                            .append("******")
                            .append(";");
                    connection.setRequestProperty(key, headerMap.get(key));
                }
            }
            connection.connect();
            // Header values and the body may carry tokens, so, like the cookie below, they are only
            // logged as a mask.
            Logger.log("正在执行请求：" + urlStr + "，请求Header为：" + headerParams.toString() + "，请求Body为：" + (TextUtils.isEmpty(dataStr) ? "" : "******"));
            //非 GET 请求时写入请求体
            if (!"get".equalsIgnoreCase(method)) {
                // Runs for every method except GET, writing dataStr even when it is empty; the
                // writer uses the platform default charset.
                OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                out.write(dataStr);
                out.flush();
                out.close();
            }

            // The connection caches the response code, so the repeated getResponseCode calls below
            // do not resend the request.
            if (connection.getResponseCode() == 200) {//正常返回
                Logger.log("请求地址：" + urlStr + "\n 耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");
                String cookie = connection.getHeaderField("Set-Cookie");
                Logger.log("cookie:" + (TextUtils.isEmpty(cookie) ? "" : "******"));
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                result = new HttpResponse();
                // Only the first line of the body is kept; anything after a line break is dropped.
                result.setBody(reader.readLine());
                result.setCookie(cookie);
            } else if (connection.getResponseCode() == 302) {//302重定向
                // The redirect is followed by a GET on the same Network with no headers, body,
                // Host override or content type. That call opens and closes its own connection,
                // and a chain of redirects recurses once per hop.
                String redirectUrl = connection.getHeaderField("Location");
                result = request(network, redirectUrl, "get", null, null, null);
            } else {
                // Any other status, including other redirect codes, becomes a network error
                // carrying the status code and message.
                throw ErrorCodes.NETWORK_ERROR.setMsg("网络请求失败，状态码：" + connection.getResponseCode() + "，原因：" + connection.getResponseMessage());
            }
        } catch (Throwable e) {
            Logger.log(e.getMessage());
            e.printStackTrace();
            // An unknown-host error naming that specific host becomes UNKNOWN_HOST. Everything
            // else, including errors thrown on purpose inside the try, is rethrown as
            // NETWORK_ERROR.
            if (e instanceof UnknownHostException && e.getMessage() != null && e.getMessage().contains("opencloud.wostore.cn")) {
                throw ErrorCodes.UNKNOWN_HOST.setMsg(e.getMessage());
            } else {
                String errorMsg = null;
                // A WebException keeps its own message; other throwables, or an empty message, get
                // the generic text below.
                if (e instanceof WebException) {
                    errorMsg = ((WebException) e).getMsg();
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "网络请求失败，原因：请求发生异常";
                }
                throw ErrorCodes.NETWORK_ERROR.setMsg(errorMsg);
            }
        } finally {
            // Runs on success and on failure; a followed redirect has already closed its own
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after a 200 or a followed 302, so a normal return always carries a non-null
        // result.
        return result;
    }

    public static String[] getBlockedHosts() {
        return blockedHosts;
    }
}
