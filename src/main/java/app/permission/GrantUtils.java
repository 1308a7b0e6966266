/*
 * Static list helpers for a request's permission names. trimList and sortList change the given
 * list in place, so it must be modifiable, and isAllGranted reads it to tell whether anything is
 * left to ask.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list steps every request takes, and the grant check.
 */
public final class GrantUtils {

    /**
     * Drops null and blank names.
     */
    public static void trimList(List<String> permissions) {
        // Only null or whitespace-only names are removed; names that are kept are not trimmed, so
        // " a.b " stays as written.
        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            String permission = it.next();
            if (permission == null || TextUtils.isEmpty(permission.trim())) it.remove();
        }
    }

    /**
     * Keeps the order but moves the overlay permission, granted on a settings screen and not
     * through the prompt, after the others.
     */
    public static void sortList(List<String> permissions) {
        // Example: [CAMERA, SYSTEM_ALERT_WINDOW, LOCATION] becomes [CAMERA, LOCATION,
        // SYSTEM_ALERT_WINDOW]. Every copy of the overlay name is moved, and the rest keep their
        // order.
        List<String> last = new ArrayList<String>();
        for (Iterator<String> it = permissions.iterator(); it.hasNext(); ) {
            String permission = it.next();
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                last.add(permission);
                it.remove();
            }
        }
        permissions.addAll(last);
    }

    /**
     * Whether every name is granted; true for an empty list.
     */
    public static boolean isAllGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // The overlay permission is not granted through the runtime prompt, so it is checked
            // through OverlayPermission instead. The first name that is not granted ends the loop
            // with false.
            boolean granted = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    ? OverlayPermission.hasOverlayPermission(context)
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) return false;
        }
        return true;
    }
}
