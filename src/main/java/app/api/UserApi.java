/*
 * Builds and sends the app's user, order, file and feedback requests to endpoints under
 * AppConfig.getBaseUrl. Most methods start from commonParams, a fresh map of device, app and
 * identity fields, and merge the caller's body over it with putAll, so body keys replace common
 * ones. The map then goes to an HttpClient2 method chosen per endpoint (JSON or form; GET, POST or
 * PUT) together with the caller's callback. The two upload methods send only a key map and the
 * file, and buildQuery returns a query string instead of sending anything.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import http.HttpClient;
import http.HttpClient2;
import prefs.SpUtil;
import common.AppConfig;
import common.VersionUtil;
import crypto.CryptoUtils;

public class UserApi {
    /**
     * Supplies the base URL, the version info and the stored ids for every method that does not
     * take its own context.
     */
    public Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    /**
     * 投诉提交
     *
     * @param body     业务参数
     * @param callback 请求结果回调
     */
    public void submitComplaint(Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        // body must be non-null, because putAll on null throws a NullPointerException.
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqregulatorycomplaints";
        // This call always passes true for the flag. loginBySms does too. sendFeedback,
        // requestFreeTry, logout, sendCode, uploadLog and getUserFilePath always pass false, and
        // the rest forward the caller's isSecurity.
        HttpClient2.postJson(context, url, params, emptyParams(), true, callback);
    }

    /**
     * 文件路径更新
     *
     * @param body     业务参数
     * @param callback 请求结果回调
     */
    public void postUserFilePath(Map body, boolean isSecurity, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqUserFilePath";
        // This is the only PUT in this class. getUserFilePath sends a POST to the same path.
        HttpClient2.putJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 用户意见反馈
     *
     * @param content  反馈内容
     * @param callback 请求结果回调
     */
    public void sendFeedback(String mobile, String content, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.put("content", content);
        // Set after the common fields, so the caller's mobile replaces the empty one from
        // commonParams.
        params.put("mobile", mobile);
        String url = AppConfig.getBaseUrl(context) + "yquserfeedback";
        HttpClient2.postJson(context, url, params, emptyParams(), false, callback);
    }

    /**
     * 领取免费权益
     *
     * @param callback 请求结果回调
     */
    public void requestFreeTry(String mobile, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        // As in sendFeedback, the mobile argument replaces the empty common value.
        params.put("mobile", mobile);
        String url = AppConfig.getBaseUrl(context) + "yquserinfo/getFreeTry";
        HttpClient2.postJson(context, url, params, emptyParams(), false, callback);
    }

    /**
     * 公标请求参数
     *
     * @return Map 公标参数
     */
    public final Map commonParams() {
        // A new map on each call, so each request can add or replace keys freely.
        Map params = new HashMap();
        // 硬件设备信息
        params.put("deviceModel", android.os.Build.MODEL);
        params.put("deviceMaker", android.os.Build.MANUFACTURER);
        params.put("deviceOs", 0);
        params.put("deviceOsVersion", android.os.Build.VERSION.RELEASE);
        // 应用信息
        params.put("pkgId", AppConfig.pkgId);
        params.put("versionName", VersionUtil.getVersionName(context));
        params.put("versionCode", VersionUtil.getVersionCode(context));
        params.put("pkgChannel", AppConfig.channel);

        // 设备信息
        params.put("imei", SpUtil.getImei(context));
        params.put("oaid", SpUtil.getOaid(context));
        String androidid = SpUtil.getUserId(context);
        params.put("androidid", androidid);
        // mobile is empty here. Methods that know a number overwrite it after this map is built,
        // and logout reads it as empty.
        params.put("mobile", "");
        // %03d pads pkgId to at least three digits: 7 gives the suffix "007", while 1234 stays
        // "1234". The first part is the MD5 hex of androidid.
        String deviceid = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidid) + String.format("%03d", Integer.valueOf(AppConfig.pkgId));
        params.put("deviceId", deviceid);
        params.put("originalDeviceId", deviceid);
        params.put("package", AppConfig.packageName);
        params.put("packageName", AppConfig.packageName);
        // The current time in milliseconds at build time, sent under "_time".
        params.put("_time", System.currentTimeMillis());
        // The http.agent system property with all spaces removed.
        params.put("ua", System.getProperty("http.agent").replace(" ", ""));
        params.put("idfa", "");
        return params;
    }

    public final Map emptyParams() {
        return new HashMap();
    }

    /**
     * 查询状况报告答案
     */
    public void getUserCasePage(boolean isSecurity, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqUserCase/page";
        // Sent with getJson, like getUserInfo and getOrderPage.
        HttpClient2.getJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 用户信息表详情(获取)
     */
    public void getUserInfo(boolean isSecurity, HttpClient.ResultCallback callback) {
        // Sends only the common fields, with no body.
        Map params = commonParams();
        String url = AppConfig.getBaseUrl(context) + "yquserinfo/get";
        HttpClient2.getJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 订单信息表业务(是否购买vip)
     */
    public void checkBuyVip(boolean isSecurity, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqorderinfo/isBuyVip";
        HttpClient2.postJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 用户文件路径分页查询
     */
    public void getUserFilePage(Map body, boolean isSecurity, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqUserFilePath/page";
        // Sent with postForm rather than JSON, like sendCode.
        HttpClient2.postForm(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 订单信息表分页查询
     */
    public void getOrderPage(boolean isSecurity, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqorderinfo/page";
        HttpClient2.getJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 用户登录接口
     */
    public void loginBySms(Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yquserinfo/loginBySms";
        HttpClient2.postJson(context, url, params, emptyParams(), true, callback);
    }

    /**
     * 用户登出接口
     */
    public void logout(HttpClient.ResultCallback callback) {
        Map params = commonParams();
        // Nothing changes mobile after commonParams, so keyStr is "@", then deviceId, then a space
        // and the salt literal, for example "@<md5>007 YOUR_SIGN_SALT".
        String keyStr = params.get("mobile") + "@" + params.get("deviceId") + " YOUR_SIGN_SALT";
        // The string goes through CryptoUtils.encode twice, with the inner result as the outer
        // input. The result is sent as "key" next to the common fields.
        String key = CryptoUtils.encode(CryptoUtils.encode(keyStr));
        params.put("key", key);
        String url = AppConfig.getBaseUrl(context) + "yquserinfo/userLogout";
        HttpClient2.postJson(context, url, params, emptyParams(), false, callback);
    }

    /**
     * 将公标参数与业务参数拼接为查询串
     *
     * @return String 以 "?" 开头的查询串
     */
    public String buildQuery(Map body) {
        // Builds the same fields as commonParams in its own map, then merges body over them, so
        // body keys win.
        Map params = new HashMap();
        // 硬件设备信息
        params.put("deviceMaker", android.os.Build.MANUFACTURER);
        params.put("deviceModel", android.os.Build.MODEL);
        params.put("deviceOsVersion", android.os.Build.VERSION.RELEASE);
        params.put("deviceOs", 0);
        // 应用信息
        params.put("pkgId", AppConfig.pkgId);
        params.put("versionCode", VersionUtil.getVersionCode(context));
        params.put("versionName", VersionUtil.getVersionName(context));
        params.put("pkgChannel", AppConfig.channel);
        // 设备信息
        params.put("imei", SpUtil.getImei(context));
        params.put("oaid", SpUtil.getOaid(context));
        String androidid = SpUtil.getUserId(context);
        params.put("androidid", androidid);
        params.put("mobile", "");
        String deviceid = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidid) + String.format("%03d", Integer.valueOf(AppConfig.pkgId));
        params.put("deviceId", deviceid);
        params.put("originalDeviceId", deviceid);
        params.put("package", AppConfig.packageName);
        params.put("packageName", AppConfig.packageName);
        params.put("_time", System.currentTimeMillis());
        params.put("ua", System.getProperty("http.agent").replace(" ", ""));
        params.put("idfa", "");
        params.putAll(body);

        StringBuilder q = new StringBuilder();
        q.append("?");
        if (!params.isEmpty()) {
            // HashMap iteration order is unspecified, so the order of pairs in the query can vary
            // from call to call.
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Replacing the value of a key that is already present is not a structural change,
                // so the iterator stays valid. Every value, body values included, must be
                // non-null, or toString throws.
                params.put(entry.getKey(), entry.getValue().toString());
                // Every pair ends with "&", so the result looks like "?a=1&b=2&". Values are
                // URL-encoded, so "a b&c" is sent as "a%20b%26c".
                q.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue().toString())).append("&");
            }
        }
        // Even with an empty body, the result carries all the common fields.
        return q.toString();
    }

    /**
     * 发送验证码
     */
    public void sendCode(Map body, HttpClient.ResultCallback callback) {
        // body must be non-null, because it is merged with putAll.
        Map params = commonParams();
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "general/sendCode";
        HttpClient2.postForm(context, url, params, emptyParams(), false, callback);
    }

    /**
     * 订单信息表(绑定用户)
     */
    public void bindOrder(boolean isSecurity, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        // The security flag comes from the caller, as it does for the other order requests.
        String url = AppConfig.getBaseUrl(context) + "yqorderinfo/bind";
        HttpClient2.postJson(context, url, params, emptyParams(), isSecurity, callback);
    }

    /**
     * 上传用户日志
     */
    public void uploadLog(Context context, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        // Both the base URL and the request use the context given to the constructor, not the
        // parameter.
        String url = AppConfig.getBaseUrl(this.context) + "YqUserLogPath";
        HttpClient2.postJson(this.context, url, params, emptyParams(), false, callback);
    }

    /**
     * 上传用户文件
     */
    public void uploadUserFile(Context context, String filePath, File file, boolean isSecurity, HttpClient.ResultCallback callback) {
        // No common fields are sent, only "key" set to filePath, together with the file itself.
        Map map = new HashMap();
        map.put("key", filePath);
        // The URL and the upload use the context parameter, not the field.
        String url = AppConfig.getBaseUrl(context) + "yqUserFilePath/upFile";
        HttpClient2.uploadFile(context, url, map, file, isSecurity, callback);
    }

    /**
     * 获取用户文件路径
     */
    public void getUserFilePath(Context context, Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        params.putAll(body);
        // Uses the constructor's context for both the URL and the request. The request is a POST
        // to the same path that postUserFilePath sends a PUT to.
        String url = AppConfig.getBaseUrl(this.context) + "yqUserFilePath";
        HttpClient2.postJson(this.context, url, params, emptyParams(), false, callback);
    }

    /**
     * 通用文件上传
     */
    public void uploadCommonFile(Context context, String filePath, File file, boolean isSecurity, HttpClient.ResultCallback callback) {
        // Built like uploadUserFile, but sent to the general upload endpoint.
        Map map = new HashMap();
        map.put("key", filePath);
        String url = AppConfig.getBaseUrl(context) + "general/uploadFile";
        HttpClient2.uploadFile(context, url, map, file, isSecurity, callback);
    }
}
