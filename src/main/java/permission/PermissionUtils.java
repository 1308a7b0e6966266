/*
 * hasStoragePermission is the plain check. checkPermission adds a toast and the platform's request
 * flow, which depends on the version: from Android 11 it opens the all-files-access screen for
 * this package, and earlier it shows the runtime dialog with REQUEST_STORAGE. requestPermission
 * does the same for usage access through its settings list. Both request methods return false as
 * soon as the request starts, so the outcome can only be known by checking again later.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ui.ToastUtil;

/**
 * The two permissions the app's tools need: storage, to read and write the device's files, and
 * usage access, to read other apps' storage sizes.
 */
public class PermissionUtils {

    /**
     * Request code for the runtime dialog, so an activity's onRequestPermissionsResult can tell
     * this request apart.
     */
    public static final int REQUEST_STORAGE = 0x100;

    /**
     * Storage counts as granted with READ_EXTERNAL_STORAGE or, from Android 11, all-files access.
     */
    public static boolean hasStoragePermission(Context context) {
        // The app-op check runs only on Android 11 and up, where all-files access exists. Below
        // that, or when the op is not allowed, the runtime READ permission decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && isAllowed(context, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE)) {
            return true;
        }
        // On Android 11 and up a granted READ permission alone also counts, so such a user is not
        // sent to the settings screen.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return whether storage is granted; if not, shows the message and asks for it
     */
    public static boolean checkPermission(Context context, String message) {
        if (hasStoragePermission(context)) {
            return true;
        }
        ToastUtil.show(context, message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets the settings screen open from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        return false;
    }

    /**
     * @return whether usage access is granted; if not, shows the message and opens its settings
     */
    public static boolean requestPermission(Activity activity, String message) {
        // Usage access has no runtime dialog, so the only route is the system's usage-access list,
        // where the user turns it on for this app.
        if (isAllowed(activity, AppOpsManager.OPSTR_GET_USAGE_STATS)) {
            return true;
        }
        ToastUtil.show(activity, message);
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        return false;
    }

    /**
     * checkOpNoThrow is deprecated from API 29 in favour of unsafeCheckOpNoThrow, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    private static boolean isAllowed(Context context, String op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all read as not
        // granted.
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
