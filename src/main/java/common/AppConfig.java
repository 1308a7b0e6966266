/*
 * initConfig must run before any public field is read, since until then they hold null or 0. It
 * derives every field from the one channel name and loads debugMode from preferences, which
 * toggleDebugMode later flips and writes back. getBaseUrl reads its system property on each call
 * and does not use its context.
 */
package common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import prefs.SpUtil;
import ui.ToastUtil;

/**
 * The app's per-channel settings, set by initConfig.
 * <p>
 * The channel is the app's package name (context.getPackageName()), unless the system property
 * "retrive.channel" names another, e.g. -Dretrive.channel=com.hhd.data.rec.ky. packageName and
 * channel both hold it. The other values follow from the channel's place in CHANNELS:
 * pkgId is that place counted from 1 (wnhfw 1, finger_point 2, finger_manager 3, hd 4, ky 5,
 * zh 6; 0 for a channel not listed), displayMode is the last part of the channel's name.
 * <p>
 * The backend's address is the system property "retrive.baseUrl", by default this machine,
 * http://localhost:8866/.
 */
public class AppConfig {

    public static final List<String> CHANNELS = Arrays.asList("com.yq.recovery.wnhfw",
            "com.yq.recovery.finger_point", "com.yq.recovery.finger_manager",
            "com.hhd.data.rec.hd", "com.hhd.data.rec.ky", "com.hhd.data.rec.zh");

    public static final String DEFAULT_BASE_URL = "http://localhost:8866/";

    public static String channel;
    public static String packageName;
    public static int pkgId;
    public static String displayMode;

    /**
     * Set by the hidden version-row toggle and kept across starts: the home pages then send the
     * user to customer service instead of the purchase pages.
     */
    private static boolean debugMode;

    public static void initConfig(Context context) {
        String name = System.getProperty("retrive.channel");
        channel = TextUtils.isEmpty(name) ? context.getPackageName() : name;
        packageName = channel;
        // indexOf gives -1 for an unlisted channel, so adding 1 yields 0. The fifth entry gives 5.
        pkgId = CHANNELS.indexOf(channel) + 1;
        // Everything after the last dot: a.b.c gives c. A name without a dot, where lastIndexOf is
        // -1, is kept whole.
        displayMode = channel.substring(channel.lastIndexOf('.') + 1);
        // Stored as "1" for on and "" for off, so any other stored value reads as off.
        debugMode = "1".equals(SpUtil.getString(context, "KEY_DEBUG_MODE"));
    }

    public static String getBaseUrl(Context context) {
        return System.getProperty("retrive.baseUrl", DEFAULT_BASE_URL);
    }

    public static boolean isServiceMode() {
        return debugMode;
    }

    public static void toggleDebugMode(Context context) {
        debugMode = !debugMode;
        SpUtil.putString(context, "KEY_DEBUG_MODE", debugMode ? "1" : "");
        ToastUtil.show(context, debugMode ? "调试模式已开启" : "调试模式已关闭");
    }
}
