/*
 * Static helpers used across a permission request. They build a modifiable name list, find the
 * activity behind a context and read the manifest's requested names and target SDK into a
 * PermissionInfo. They also test host state and read an app-op's mode from AppOpsManager by
 * reflection. None of them keeps state between calls.
 */
package app.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the runtime permission requests (PermissionRequester) and of OverlayPermission.
 */
public final class PermissionUtils {

    public static List<String> asList(String... permissions) {
        // Returns a modifiable copy so the filters can remove from it; null gives an empty list.
        return permissions == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(permissions));
    }

    public static boolean contains(List<String> permissions, String permission) {
        return permissions.contains(permission);
    }

    /**
     * The activity a context is or wraps, or null.
     */
    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears. An application context ends at a
        // context that is not a wrapper, and the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static PermissionInfo getPermissionInfo(Context context) {
        List<String> requested = new ArrayList<String>();
        try {
            // requestedPermissions is null when the manifest asks for nothing. If the package
            // can't be found, the list stays empty, and checkManifest will then reject every name
            // other than the overlay.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) requested.addAll(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new PermissionInfo(requested, context.getApplicationInfo().targetSdkVersion);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentDetached(Fragment fragment) {
        return !fragment.isAdded() || fragment.isRemoving();
    }

    public static boolean isSupportFragmentDetached(androidx.fragment.app.Fragment fragment) {
        return !fragment.isAdded() || fragment.isRemoving();
    }

    /**
     * Whether a request runs its checks (PermissionFilters): only in a debuggable app, where a
     * mistake in the request should show at once.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the app-op opName (its code opCode where this Android has no such field) is allowed
     * for this app; where the op can't be read it counts as allowed, as before Android M.
     */
    public static boolean checkOp(Context context, String opName, int opCode) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int op = opCode;
            try {
                // A field of this name, when present, overrides opCode.
                op = AppOpsManager.class.getDeclaredField(opName).getInt(null);
            } catch (NoSuchFieldException e) {
                // the code given stands
            }
            // Called by reflection with this app's uid and package. Only MODE_ALLOWED counts, so
            // MODE_DEFAULT or MODE_IGNORED give false. Any exception on the way, such as a missing
            // method or a non-static field, gives true.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, op, context.getApplicationInfo().uid, context.getPackageName());
            return (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept an implicit start with the default
     * category.
     */
    public static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static Uri getPackageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }
}
