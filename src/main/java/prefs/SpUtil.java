/*
 * Every accessor reopens the same private preferences file through prefs and reads with an
 * empty-string default, so a missing key and an empty value look the same. The login checks and
 * the id getters are all built on getString. Writes go through apply: they are visible to reads at
 * once and reach the disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's stored values, in the SharedPreferences file "mobile_assist_sp_file".
 * <p>
 * Two logins are kept apart: KEY_LOGIN_INFO holds the login the backend gives the device (its
 * member status and paid orders), KEY_FAKELOGIN_INFO the login the user makes on the login page
 * (shown on the mine pages, cleared by logout). The user is known by the device's ANDROID_ID,
 * saved when the user consents.
 */
public class SpUtil {

    public static final String FILE_NAME = "mobile_assist_sp_file";

    private static SharedPreferences prefs(Context context) {
        // getSharedPreferences returns the same cached instance for a name within a process, so
        // calling it on every access does not reread the file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when none is stored
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply returns at once and reports nothing, so a failed disk write goes unnoticed.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        // After removal getString returns "" again, so isLoggedIn or isFakeLogin turns false for
        // that key.
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Whether the backend's login for this device is stored (KEY_LOGIN_INFO).
     */
    public static boolean isLoggedIn(Context context) {
        // isEmpty treats a stored "" the same as no value, so saving an empty string counts as
        // logged out.
        return !TextUtils.isEmpty(getString(context, "KEY_LOGIN_INFO"));
    }

    /**
     * Whether the user has logged in on the login page (KEY_FAKELOGIN_INFO).
     */
    public static boolean isFakeLogin(Context context) {
        return !TextUtils.isEmpty(getString(context, "KEY_FAKELOGIN_INFO"));
    }

    public static void saveAndroidId(Context context, String androidId) {
        putString(context, "KEY_ANDROID_ID", androidId);
    }

    /**
     * @return the device's ANDROID_ID saved by saveAndroidId, or ""
     */
    public static String getUserId(Context context) {
        // Until saveAndroidId has run this returns "", the same value as for a missing key.
        return getString(context, "KEY_ANDROID_ID");
    }

    public static String getImei(Context context) {
        // Like getUserId, this returns "" until a value is stored under its key.
        return getString(context, "KEY_IMEI");
    }

    public static String getOaid(Context context) {
        return getString(context, "KEY_OAID");
    }
}
