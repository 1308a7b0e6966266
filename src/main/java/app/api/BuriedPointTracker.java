/*
 * Reports UI events such as button clicks to the server's tracking endpoint, and fetches
 * price-group configuration. trackEvent builds a one-off tracker, puts btnId, btnType and preId in
 * a map, and sendBuriedPoint lays that map over commonParams and posts it as JSON. commonParams
 * gathers device, OS, app version, package and channel, the stored device ids, a derived deviceId,
 * the current time and the user agent.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import http.HttpClient2;
import prefs.SpUtil;
import common.AppConfig;
import common.VersionUtil;

/**
 * description: 监控点上传工具
 */
public class BuriedPointTracker {
    /**
     * Used for the base URL, the version lookups, the stored ids and the HTTP call.
     */
    public Context context;

    public BuriedPointTracker(Context context) {
        this.context = context;
    }

    /**
     * 简化的按钮点击事件上报方法
     *
     * @param context Android Context对象
     * @param btnId   按钮标识
     */
    public static void trackButtonClick(Context context, String btnId) {
        // A plain click is btnType 1 with an empty preId.
        trackEvent(context, btnId, 1, "");
    }

    /**
     * 完整的事件上报方法
     *
     * @param context Android Context对象
     * @param btnId   按钮标识
     * @param btnType 按钮类型
     * @param preId   前一个按钮或页面的标识
     */
    public static void trackEvent(Context context, String btnId, int btnType, String preId) {
        // 如果preId为null，则使用空字符串作为前一个按钮标识
        if (preId == null) {
            // Replacing null keeps the sent preId a string.
            preId = "";
        }
        // Each event gets a new tracker, so no state carries over between events.
        BuriedPointTracker tracker = new BuriedPointTracker(context);
        Map params = new HashMap();
        params.put("btnId", btnId);
        params.put("btnType", btnType);
        params.put("preId", preId);
        tracker.sendBuriedPoint(params);
    }

    /**
     * 公标请求参数
     *
     * @return Map 公标参数
     */
    public final Map commonParams() {
        // Built fresh on each call, so callers can add keys without affecting other requests.
        Map params = new HashMap();
        // 硬件设备信息
        params.put("deviceModel", Build.MODEL);
        params.put("deviceMaker", Build.MANUFACTURER);
        params.put("deviceOs", 0);
        params.put("deviceOsVersion", Build.VERSION.RELEASE);
        params.put("versionCode", VersionUtil.getVersionCode(context));
        // 应用信息
        params.put("pkgId", AppConfig.pkgId);
        params.put("versionName", VersionUtil.getVersionName(context));
        params.put("pkgChannel", AppConfig.channel);

        // 设备信息
        params.put("imei", SpUtil.getImei(context));
        params.put("oaid", SpUtil.getOaid(context));
        String androidid = SpUtil.getUserId(context);
        params.put("androidid", androidid);
        params.put("mobile", "");
        // deviceId and originalDeviceId get the same value, derived the same way as in
        // UserApi.commonParams, so both classes report one device identity.
        String deviceid = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidid) + String.format("%03d", Integer.valueOf(AppConfig.pkgId));
        params.put("deviceId", deviceid);
        params.put("originalDeviceId", deviceid);
        params.put("package", AppConfig.packageName);
        params.put("packageName", AppConfig.packageName);
        // The current time in milliseconds goes under "timeStamp" here, while UserApi uses
        // "_time".
        params.put("timeStamp", System.currentTimeMillis());
        // The user agent is the http.agent system property with every space removed.
        params.put("ua", System.getProperty("http.agent").replace(" ", ""));

        return params;
    }

    public final Map emptyParams() {
        // A new empty map on each call, so no entries are shared between requests.
        return new HashMap();
    }

    /**
     * 获取价格配置分组数据
     */
    public void fetchPriceGroups(Map body, HttpClient.ResultCallback callback) {
        Map params = commonParams();
        // A null body is allowed here and sends only the common fields.
        if (body != null) {
            params.putAll(body);
        }
        String url = AppConfig.getBaseUrl(context) + "yqpricesetup/groupData";
        // This is the only request in this class sent with getForm.
        HttpClient2.getForm(context, url, params, emptyParams(), false, callback);
    }

    /**
     * 通用发送方法
     *
     * @param body 业务参数
     */
    public final void sendBuriedPoint(Map body) {
        Map params = commonParams();
        // body is merged last, so its keys replace common ones of the same name. body must be
        // non-null, which trackEvent guarantees.
        params.putAll(body);
        String url = AppConfig.getBaseUrl(context) + "yqburiedpoint";
        // No callback is passed, so nothing in this class sees the response.
        HttpClient2.postJson(context, url, params, emptyParams(), false, null);
    }
}
