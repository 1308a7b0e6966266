/*
 * Wraps OkGo, over an OkHttp client with 10-second timeouts, into GET, POST, DELETE, upload and
 * download helpers. getInstance lazily builds one shared client from the application context, and
 * every construction initialises OkGo's global state. Most helpers copy Map keys and stringified
 * values into query parameters, headers or a JSON body, log the request, send it and log the
 * reply. They report through a callback, either parsed by JsonUtils.parseResponse, wrapped raw in
 * a ResponseData, or passed as a plain string. Asynchronous failures come back as code -1 with a
 * fixed message, and getSync and downloadFile block the calling thread.
 */
package http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hio.sdk.http.okgo.OkGo;
import com.hio.sdk.http.okgo.callback.StringCallback;
import com.hio.sdk.http.okgo.model.HttpHeaders;
import com.hio.sdk.http.okgo.model.HttpParams;
import com.hio.sdk.http.okgo.request.GetRequest;
import com.hio.sdk.http.okgo.request.PostRequest;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import logging.Logger;

public class HttpClient {
    /**
     * Written only inside getInstance's synchronized block; the constructor is public too, and
     * each construction calls OkGo.init and replaces OkGo's client.
     */
    public static HttpClient instance;
    public Context context;

    /**
     * An Activity yields its Application and an Application is used directly; any other Context
     * leaves application null when it is passed to OkGo.init.
     */
    public HttpClient(Context context){
        this.context=context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 10000 ms, that is 10 seconds, for each of read, write and connect.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        Application application = null;
        if(context instanceof Activity){
            application = ((Activity)context).getApplication();
        }else if(context instanceof Application){
            application = (Application)context;
        }
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build());
    }
    /**
     * Class-level locking means concurrent first calls create one instance. Only the first call
     * dereferences context, so it must be non-null then; later calls ignore the argument and
     * return the existing client.
     */
    public static HttpClient getInstance(Context context){
        synchronized (HttpClient.class){
            if (instance==null){
                instance=new HttpClient(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Used by postJsonWithCallback, whose onSuccess receives the raw response body String and
     * whose onFailure always gets -1.
     */
    public static interface ObjectCallback{
        void onSuccess(Object response);
        void onFailure(int code,String message);
    }

    /**
     * Sends params as query parameters and header entries as HTTP headers. Keys are cast to
     * String, so a non-String key throws ClassCastException, and a null value throws
     * NullPointerException on toString, both before any request is sent. A null or empty map adds
     * nothing.
     */
    public void getJson(final String url, Map params, Map header, final ResultCallback resultCallback) {
        HttpParams httpParams=new HttpParams();
        HttpHeaders httpHeaders=new HttpHeaders();
        if (params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpParams.put(key,value);
            }
        }
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpHeaders.put(key,value);
            }
        }
        // Logs the original map through JsonUtils.toJson, not the stringified query values.
        Logger.log("request: > "+url+"?\n"+"    "+JsonUtils.toJson(params));
        // Allows up to three retries per call, and the request is tagged with this client
        // instance.
        OkGo.<String>get(url)//
                .retryCount(3)
                .tag(this)
                .headers(httpHeaders)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                        // 这个 response.body()就是服务器返回的数据
                        Logger.log("response: > "+url+"\n"+"   "+response.body());
                        // The raw body goes through JsonUtils.parseResponse, and whatever that
                        // returns is handed to the caller's onSuccess.
                        resultCallback.onSuccess(JsonUtils.parseResponse(response.body()));
                    }
                    @Override
                    public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                        super.onError(response);
                        Logger.log("response: > "+response.getException().toString());
                        // The message means "server request failed". The exception text is only
                        // logged, so callers get the same code and message for every failure.
                        resultCallback.onFailure(-1,"服务器请求失败");
                    }
                });
    }

    /**
     * Sends the same request as getJson, but the body is not parsed. Success wraps it in new
     * ResponseData(1, "", body), the same shape downloadFile uses for a saved path, so callers
     * parse the string themselves.
     */
    public void getResponse(final String url, Map params, Map header, final ResultCallback resultCallback) {
        HttpParams httpParams=new HttpParams();
        HttpHeaders httpHeaders=new HttpHeaders();
        if (params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpParams.put(key,value);
            }
        }
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpHeaders.put(key,value);
            }
        }
        Logger.log("request: > "+url+"?\n"+"    "+JsonUtils.toJson(params));
        OkGo.<String>get(url)//
                .retryCount(3)
                .tag(this)
                .headers(httpHeaders)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                        // 这个 response.body()就是服务器返回的数据
                        Logger.log("response: > "+url+"\n"+"   "+response.body());
                        ResponseData responseData=new ResponseData(1,"",response.body());
                        resultCallback.onSuccess(responseData);
                    }
                    @Override
                    public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                        super.onError(response);
                        Logger.log("response: > "+response.getException().toString());
                        resultCallback.onFailure(-1,"服务器请求失败");
                    }
                });
    }

    /**
     * Blocking variant: execute() runs on the calling thread, so on Android it must not be called
     * from the main thread. The status code is not checked, so an error body is returned like a
     * normal one, while an IOException or a null response gives an empty string.
     */
    public String getSync(final String url, Map params, Map header) {
        HttpParams httpParams=new HttpParams();
        HttpHeaders httpHeaders=new HttpHeaders();
        if (params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpParams.put(key,value);
            }
        }
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpHeaders.put(key,value);
            }
        }
        Logger.log("request: > "+url+"?\n"+"    "+JsonUtils.toJson(params));
        try {
            okhttp3.Response response = OkGo.<String>get(url)//
                    .retryCount(3)
                    .tag(this)
                    .headers(httpHeaders)
                    .params(httpParams).execute();
            if (response != null) {
                // string() reads the full body into memory and closes it.
                return response.body().string();
            }

        }catch (IOException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Posts params as a JSON body. Header values that are JSONArray are left out of the HTTP
     * headers and added to that body under their own key. For example, params {"a":1} and header
     * {"token":"x","ids":[1,2]} send header token: x and body {"a":1,"ids":[1,2]}. A header key
     * equal to a params key overwrites that body field.
     */
    public void postJson(final String url, Map params, Map header, final ResultCallback resultCallback) {
        HttpParams httpParams=new HttpParams();
        if (params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpParams.put(key,value);
                if (key.equals("fileInfoList")){
                    Object object=entity.getValue();
                }
            }
        }
        HttpHeaders httpHeaders=new HttpHeaders();
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                if (!(entity.getValue() instanceof JSONArray)){
                    String value=entity.getValue().toString();
                    httpHeaders.put(key,value);
                }
            }
        }
        // A null params map gives an empty JSON object, {}, rather than no body.
        org.json.JSONObject jsonObject = params==null ? new org.json.JSONObject() : new org.json.JSONObject(params);
        if (header!=null){
            // JSONArray values from the header map go into the JSON body
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                if (entity.getValue() instanceof JSONArray){
                    try {
                        jsonObject.put(key,entity.getValue());
                    } catch (JSONException e) {
                        // The checked JSONException is rethrown unchecked on the caller's thread,
                        // before the request is sent.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        Logger.log("request: > "+url+"?\n"+"    "+jsonObject.toString());
        OkGo.<String>post(url)//
                .retryCount(3)
                .tag(context)
                .upJson(jsonObject)
                .headers(httpHeaders)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                        // 这个 response.body()就是服务器返回的数据
                        Logger.log("response: > "+url+"\n"+"   "+response.body());
                        resultCallback.onSuccess(JsonUtils.parseResponse(response.body()));
                    }
                    @Override
                    public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                        super.onError(response);
                        Logger.log("response: > "+response.getException().toString());
                        resultCallback.onFailure(-1,"服务器请求失败");
                    }
                });
    }


    /**
     * Same POST as postJson, except that every header value, JSONArray or not, is sent as a header
     * via toString. Nothing is merged into the body, and success hands the unparsed body string to
     * an ObjectCallback.
     */
    public void postJsonWithCallback(final String url, Map params, Map header, final ObjectCallback callback) {

        HttpHeaders httpHeaders=new HttpHeaders();
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpHeaders.put(key,value);
            }
        }
        org.json.JSONObject jsonObject = params==null ? new org.json.JSONObject() : new org.json.JSONObject(params);
        Logger.log("request: > "+url+"?\n"+"    "+jsonObject.toString());
        OkGo.<String>post(url)//
                .retryCount(3)
                .tag(context)
                .upJson(jsonObject)
                .headers(httpHeaders)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                        // 这个 response.body()就是服务器返回的数据
                        Logger.log("response: > "+url+"\n"+"   "+response.body());
                        callback.onSuccess(response.body());
                    }
                    @Override
                    public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                        super.onError(response);
                        Logger.log("response: > "+response.getException().toString());
                        callback.onFailure(-1,"服务器请求失败");
                    }
                });
    }



    /**
     * Sends a DELETE whose JSON body is built with fastjson's JSONObject rather than org.json.
     * Values are stored as the original objects, so a nested map or list is serialised as JSON
     * structure, while headers get toString values. A null or empty params map sends {}.
     */
    public void sendDelete(final String url, Map params, Map header, final ResultCallback callback) {

        HttpParams httpParams=new HttpParams();
        HttpHeaders httpHeaders=new HttpHeaders();
        JSONObject jsonObject = new JSONObject();

        if (params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpParams.put(key,value);
                jsonObject.put(key,entity.getValue());
            }
        }
        if (header!=null&&!header.isEmpty()){
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                httpHeaders.put(key,value);
            }
        }
        Logger.log("delete: > "+url+"?\n"+"    "+jsonObject.toString());
        MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
        RequestBody body = RequestBody.create(jsonType, jsonObject.toJSONString());

        OkGo.<String>delete(url)//
                .retryCount(3)
                .tag(this)
                .headers(httpHeaders)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                        // 这个 response.body()就是服务器返回的数据
                        Logger.log("response: > "+url+"\n"+"   "+response.body());
                        callback.onSuccess(JsonUtils.parseResponse(response.body()));
                    }
                    @Override
                    public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                        super.onError(response);
                        Logger.log("response: > "+response.getException().toString());
                        callback.onFailure(-1,"服务器请求失败");
                    }
                });
    }

    /*
     * 上传文件
     */
    public void uploadFile(final String url, Map params, File file, final ResultCallback callback){
        // Multipart POST with the file as a part named "file" and each params entry as a string
        // part, with isMultipart(true) forcing multipart encoding. The JSON object built from
        // params serves only the log line. Keys must be Strings and values non-null, as in the
        // other helpers.
        PostRequest<String> postRequest = OkGo.<String>post(url).tag(this);
        postRequest.params("file", file);
        org.json.JSONObject jsonObject = params==null ? new org.json.JSONObject() : new org.json.JSONObject(params);
        Logger.log("request: > "+url+"?\n"+"    "+jsonObject.toString());
        if(params!=null&&!params.isEmpty()){
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entity = (Map.Entry) it.next();
                String key=(String)entity.getKey();
                String value=entity.getValue().toString();
                postRequest.params(key,value);
            }
        }
        postRequest.isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(com.hio.sdk.http.okgo.model.Response<String> response) {
                // 这个 response.body()就是服务器返回的数据
                Logger.log("response: > "+url+"\n"+"   "+response.body());
                callback.onSuccess(JsonUtils.parseResponse(response.body()));
            }
            @Override
            public void onError(com.hio.sdk.http.okgo.model.Response<String> response) {
                super.onError(response);
                Logger.log("response: > "+response.getException().toString());
                callback.onFailure(-1,"服务器请求失败");
            }
        });

    }
    /*
     * 下载文件
     */
    public void downloadFile(final String url, String path,String fileName, final ResultCallback callback){
        // Blocking download that runs on the calling thread and calls the callback synchronously.
        // The target is plain concatenation, so path needs a trailing separator: "/data/dl/" plus
        // "a.zip" gives "/data/dl/a.zip", while "/data/dl" gives "/data/dla.zip". The body is read
        // whole into memory before writing. Any exception, including one thrown by the callback's
        // onSuccess, is reported through onFailure with its localized message.
        FileOutputStream out = null;
        try {
            GetRequest getRequest= OkGo.<String>get(url).tag(this);
            okhttp3.Response response=getRequest.execute();
                // Only a 2xx status creates the file, and an existing file at that path is
                // overwritten.
                if (response != null && response.isSuccessful()){
                    out = new FileOutputStream(path+fileName);
                    byte[] bytes=response.body().bytes();
                    out.write(bytes);
                    out.flush();
                    callback.onSuccess(new ResponseData(1,"",path+fileName));
                }else{
                    // Non-2xx responses fail without creating a file; their connection is released.
                    if (response != null) {
                        response.close();
                    }
                    // The message means "download failed".
                    callback.onFailure(-1,"下载失败");
                }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(-1,e.getLocalizedMessage());
        } finally {
            // Runs on every path, so the stream opened for a successful response is closed even if
            // writing fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * onSuccess gets a ResponseData, which for downloads carries the saved file path.
     */
    public  interface ResultCallback{
        void onSuccess(ResponseData response);
        /**
         * Every failure reported by this class uses code -1.
         */
        void onFailure(int code,String msg);
    }
}
