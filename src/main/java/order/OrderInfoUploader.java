/*
 * Gathers device, app-build and identifier fields into a map and sends it to the order-info
 * endpoint under the configured base URL. submit merges caller data into that map and sends it
 * asynchronously, with the result going to the callback. fetchOrderInfo adds the order id, puts it
 * in the path too, and returns the synchronous response string. context must be set through the
 * constructor before either call, since the URL and several fields are read from it.
 */
package order;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import http.HttpClient2;

import common.AppConfig;
import common.VersionUtil;
import prefs.SpUtil;

/**
 * 提交订单信息并查询订单
 */
public class OrderInfoUploader {
	public Context context;

	public OrderInfoUploader(Context ctx) {
		context = ctx;
	}

	public void submit(Map extra, HttpClient.ObjectCallback callback, boolean isSecurity) {
		Map params = buildDeviceInfo();
		// Merged after the device fields, so a caller key with the same name replaces the device
		// value.
		params.putAll(extra);

		String url = AppConfig.getBaseUrl(context) + "yqorderinfo";
		HttpClient2.requestAsync(context, url, params, newParams(), isSecurity, callback);
	}

	public final Map newParams() {
		return new HashMap();
	}

	public final Map buildDeviceInfo() {
		HashMap map = new HashMap();
		map.put("deviceModel", Build.MODEL); // 手机型号
		map.put("deviceMaker", Build.MANUFACTURER); // 手机厂商
		map.put("deviceOsVersion", Build.VERSION.RELEASE);   // 安卓版本号
		map.put("deviceOs", 0);    // 移动设备类型  0: 安卓

		map.put("pkgId", AppConfig.pkgId);
		map.put("versionName", VersionUtil.getVersionName(context));
		map.put("versionCode", VersionUtil.getVersionCode(context));
		map.put("pkgChannel", AppConfig.channel);

		map.put("imei", SpUtil.getImei(context));
		map.put("oaid", SpUtil.getOaid(context));
		String androidId = SpUtil.getUserId(context);
		map.put("androidid", androidId);
		map.put("mobile", "");   // 手机号码
		// androidId 转换结果 + 三位包编号
		map.put("deviceId", com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppConfig.pkgId));
		map.put("originalDeviceId", com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppConfig.pkgId));
		map.put("package", AppConfig.packageName);
		map.put("packageName", AppConfig.packageName);
		// Set anew on each build, so each request carries its own millisecond timestamp.
		map.put("_time", System.currentTimeMillis());
		map.put("ua", System.getProperty("http.agent").replace(" ", ""));
		map.put("idfa", "");

		return map;
	}
	/**
	 * 查询订单信息
	 * */
	public String fetchOrderInfo(long id) {
		Map params = buildDeviceInfo();
		params.put("id", id);
		String url = AppConfig.getBaseUrl(context) + "yqorderinfo/" + id;
		// Here the security flag is fixed to false, while submit leaves it to the caller.
		return HttpClient2.requestSync(context, url, params, newParams(), false);
	}

}
