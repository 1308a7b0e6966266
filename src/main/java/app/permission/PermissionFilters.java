/*
 * Checking and clean-up steps for a request's names, each a static method that works on the list
 * in place or throws. The prepare methods reject a host that can't show a prompt. The filter,
 * strip and dedupe methods drop names that need no prompt or are not names, and the check methods
 * fail early on requests the system would answer without asking.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The checking pass of a request, run in a debuggable app only (PermissionUtils.isDebuggable):
 * a request made wrongly fails at once with the reason, and names with nothing to ask are dropped.
 */
public final class PermissionFilters {
    private static final String TAG = "PermissionFilters";

    /**
     * A null activity means the request's context led to none; finishing or destroyed activities
     * are refused too.
     */
    public static void prepareActivity(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("The request's context is no activity");
        if (PermissionUtils.isActivityFinishing(activity)) {
            throw new IllegalStateException("The request's activity is finishing or destroyed");
        }
    }

    public static void prepareFragment(Fragment fragment) {
        if (PermissionUtils.isFragmentDetached(fragment)) {
            throw new IllegalStateException("The request's fragment is not attached");
        }
    }

    /**
     * The same test as prepareFragment, for an androidx fragment.
     */
    public static void prepareSupportFragment(androidx.fragment.app.Fragment fragment) {
        if (PermissionUtils.isSupportFragmentDetached(fragment)) {
            throw new IllegalStateException("The request's fragment is not attached");
        }
    }

    public static void normalizeNames(List<String> permissions) {
        for (int i = 0; i < permissions.size(); i++) {
            // Trims in place and keeps nulls, leaving their removal to stripInvalid or
            // GrantUtils.trimList.
            if (permissions.get(i) != null) permissions.set(i, permissions.get(i).trim());
        }
    }

    /**
     * Drops the normal permissions: the system grants them at install, with no prompt.
     */
    public static void filterGranted(Context context, List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            try {
                // The level is masked to its base bits so that flag bits set with it don't hide a
                // normal level. A name the system doesn't know throws and is kept.
                int level = pm.getPermissionInfo(it.next(), 0).protectionLevel;
                if ((level & android.content.pm.PermissionInfo.PROTECTION_MASK_BASE)
                        == android.content.pm.PermissionInfo.PROTECTION_NORMAL) it.remove();
            } catch (Exception e) {
                // unknown here: filterIgnored decides
            }
        }
    }

    /**
     * Drops names that neither this Android nor the manifest knows: the system ignores them.
     */
    public static void filterIgnored(Context context, List<String> permissions, PermissionInfo info) {
        PackageManager pm = context.getPackageManager();
        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            String permission = it.next();
            // Names the manifest requests are kept without a lookup. Only NameNotFoundException
            // removes a name, so any other failure keeps it.
            if (permission == null || info.requestedPermissions.contains(permission)) continue;
            try {
                pm.getPermissionInfo(permission, 0);
            } catch (PackageManager.NameNotFoundException e) {
                it.remove();
            }
        }
    }

    public static void dedupe(List<String> permissions) {
        // LinkedHashSet keeps first occurrences in order, so [A, B, A] becomes [A, B]. The same
        // list is refilled, so callers holding it see the result.
        List<String> unique = new ArrayList<String>(new LinkedHashSet<String>(permissions));
        permissions.clear();
        permissions.addAll(unique);
    }

    /**
     * Drops what is no permission name (null, blank, or without a package part).
     */
    public static void stripInvalid(List<String> permissions) {
        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            String permission = it.next();
            // Example: "CAMERA" has no dot and is dropped, while "android.permission.CAMERA"
            // stays. A blank name has no dot and is dropped too.
            if (permission == null || !permission.contains(".") || permission.contains(" ")) it.remove();
        }
    }

    /**
     * Logs the names the activity should explain before the prompt (the rationale is shown first).
     */
    public static void checkRationale(Activity activity, List<String> permissions, PermissionInfo info) {
        // Only logs: the list is left as it is and nothing is thrown.
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                Log.i(TAG, permission + ": the rationale is shown before the prompt");
            }
        }
    }

    /**
     * A name the manifest doesn't request is denied without a prompt.
     */
    public static void checkManifest(List<String> permissions, PermissionInfo info) {
        for (String permission : permissions) {
            // The overlay name is left to checkOverlay; the first other name missing from the
            // manifest throws.
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) continue;
            if (!info.requestedPermissions.contains(permission)) {
                throw new IllegalStateException(permission + " is not requested in the manifest");
            }
        }
    }

    /**
     * The overlay settings screen lists only apps whose manifest requests the permission.
     */
    public static void checkOverlay(List<String> permissions, PermissionInfo info) {
        if (permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)
                && !info.requestedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            throw new IllegalStateException("SYSTEM_ALERT_WINDOW is not requested in the manifest");
        }
    }

    public static void sortPermissions(List<String> permissions) {
        // Sorts in natural string order, so any order set earlier, such as GrantUtils.sortList
        // putting the overlay last, is not kept.
        Collections.sort(permissions);
    }

    /**
     * From Android 11 the system denies background location asked together with other names.
     */
    public static void checkDenied(Context context, List<String> permissions, PermissionInfo info) {
        // R is API 30. A list holding only ACCESS_BACKGROUND_LOCATION passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.size() > 1
                && permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            throw new IllegalStateException("ACCESS_BACKGROUND_LOCATION must be requested on its own");
        }
    }

    /**
     * Drops the overlay permission where it is allowed already.
     */
    public static void checkSystemAlert(Context context, List<String> permissions) {
        if (permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)
                && OverlayPermission.hasOverlayPermission(context)) {
            // List.remove drops one occurrence; after dedupe there is at most one.
            permissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
    }

    /**
     * Below target SDK 23 the system grants at install and shows no prompt: the request would wait
     * for an answer that never comes.
     */
    public static void checkPending(Context context, List<String> permissions, PermissionInfo info) {
        // M is API 23. An empty list passes, since nothing would wait for an answer.
        if (info.targetSdkVersion < Build.VERSION_CODES.M && !permissions.isEmpty()) {
            throw new IllegalStateException("targetSdkVersion " + info.targetSdkVersion + " has no runtime permissions");
        }
    }
}
