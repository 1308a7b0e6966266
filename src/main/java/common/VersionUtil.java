/*
 * init keeps the application context so that later calls may pass a null context. Both getters go
 * through getPackageInfo and fall back to "" or 0 when the package manager does not know the app's
 * own package.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, from its package info.
 */
public class VersionUtil {

    private static Context appContext;

    public static void init(Context context) {
        // The application context, not the caller's, so holding it statically does not keep a
        // screen alive.
        appContext = context.getApplicationContext();
    }

    /**
     * The app names no update service, so the running version is the latest: nothing to do.
     */
    public static void checkVersion(Activity activity) {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            context = appContext;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
