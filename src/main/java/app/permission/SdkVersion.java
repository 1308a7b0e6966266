/*
 * Each check compares Build.VERSION.SDK_INT with a platform version code, so the answer never
 * changes on one device and stays true on every later release.
 */
package app.permission;

import android.os.Build;

/**
 * The device's Android version against the releases the permission code tells apart.
 */
public final class SdkVersion {

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
