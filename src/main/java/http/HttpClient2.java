/*
 * There are two routes here. Most calls go straight to the HttpClient singleton. putJson and
 * postForm instead build an OkGo request and hand it to send, which adds the headers, the retries
 * and the reply parsing. Every public method except requestAsync and requestSync passes its
 * callback through orIgnore first, so the code below never calls back on null. Requests built here
 * are tagged with the HttpClient instance.
 */
package http;

import android.content.Context;

import com.hio.sdk.http.okgo.OkGo;
import com.hio.sdk.http.okgo.callback.StringCallback;
import com.hio.sdk.http.okgo.model.HttpHeaders;
import com.hio.sdk.http.okgo.model.Response;
import com.hio.sdk.http.okgo.request.base.Request;
import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import logging.Logger;

/**
 * The static calls of the API classes (UserApi, BuriedPointTracker, OrderInfoUploader), over the
 * HttpClient singleton: postJson, getJson, uploadFile, requestAsync (a JSON post whose callback
 * gets the raw body) and requestSync (a blocking get) are HttpClient's own; getForm is
 * HttpClient.getResponse, so its callback gets the whole reply as data with code 1; putJson (a JSON
 * PUT) and postForm (a form POST) are sent here the same way HttpClient sends its posts.
 * <p>
 * isSecurity is the callers' flag for a secured request. HttpClient has no secured form, so every
 * request goes as given whatever the flag. A null callback drops the result.
 */
public class HttpClient2 {

    /**
     * A shared no-op callback that orIgnore puts in place of a null one, so send and the
     * delegating calls can invoke it without a null check.
     */
    private static final HttpClient.ResultCallback IGNORE = new HttpClient.ResultCallback() {
        @Override
        public void onSuccess(ResponseData response) {
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    };

    public static void postJson(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient.getInstance(context).postJson(url, params, header, orIgnore(callback));
    }

    public static void getJson(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient.getInstance(context).getJson(url, params, header, orIgnore(callback));
    }

    public static void getForm(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient.getInstance(context).getResponse(url, params, header, orIgnore(callback));
    }

    public static void uploadFile(Context context, String url, Map params, File file, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient.getInstance(context).uploadFile(url, params, file, orIgnore(callback));
    }

    /**
     * The ObjectCallback goes on as given, without the orIgnore swap, so a null here reaches
     * HttpClient unchanged.
     */
    public static void requestAsync(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ObjectCallback callback) {
        HttpClient.getInstance(context).postJsonWithCallback(url, params, header, callback);
    }

    /**
     * This is the blocking call, so it belongs on a worker thread; Android rejects network calls
     * made on the main thread.
     */
    public static String requestSync(Context context, String url, Map params, Map header, boolean isSecurity) {
        return HttpClient.getInstance(context).getSync(url, params, header);
    }

    public static void putJson(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient client = HttpClient.getInstance(context);
        // The log shows the params as fastjson text before the request is built, so a request that
        // later fails is still logged.
        Logger.log("request: > " + url + "?\n" + "    " + JsonUtils.toJson(params));
        // The body is an org.json JSONObject built from the params' entries, so params must not be
        // null here.
        send(OkGo.<String>put(url).tag(client).upJson(new org.json.JSONObject(params)), url, header, orIgnore(callback));
    }

    public static void postForm(Context context, String url, Map params, Map header, boolean isSecurity, HttpClient.ResultCallback callback) {
        HttpClient client = HttpClient.getInstance(context);
        Logger.log("request: > " + url + "?\n" + "    " + JsonUtils.toJson(params));
        Request request = OkGo.<String>post(url).tag(client);
        // Each entry becomes one form field. Keys are cast to String and values are sent through
        // toString, so a non-String key or a null value throws before anything is sent.
        for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entity = (Map.Entry) it.next();
            request.params((String) entity.getKey(), entity.getValue().toString());
        }
        send(request, url, header, orIgnore(callback));
    }

    /**
     * Copies the header map into OkGo headers the same way postForm copies params, so header must
     * not be null. On success the body goes through JsonUtils.parseResponse, and the callback gets
     * code, msg and data. A body that is not a JSON object still arrives in onSuccess, with code
     * -1 and the body as msg.
     */
    private static void send(Request request, final String url, Map header, final HttpClient.ResultCallback callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        for (Iterator it = header.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entity = (Map.Entry) it.next();
            httpHeaders.put((String) entity.getKey(), entity.getValue().toString());
        }
        // retryCount(3) lets OkGo retry a failed attempt up to three times before onError runs.
        request.retryCount(3).headers(httpHeaders).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.log("response: > " + url + "\n" + "   " + response.body());
                callback.onSuccess(JsonUtils.parseResponse(response.body()));
            }

            @Override
            public void onError(Response<String> response) {
                Logger.log("response: > " + response.getException().toString());
                // Every transport error reaches the caller as code -1 with one fixed message; the
                // exception text goes only to the log.
                callback.onFailure(-1, "服务器请求失败");
            }
        });
    }

    private static HttpClient.ResultCallback orIgnore(HttpClient.ResultCallback callback) {
        return callback == null ? IGNORE : callback;
    }
}
