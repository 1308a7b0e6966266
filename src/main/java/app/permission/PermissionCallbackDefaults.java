/*
 * Default steps that a PermissionCallbacks implementation can delegate to. defaultRequest chooses
 * between showRationale and prompt. prompt's listener sorts the system's answer and calls the
 * result steps through the callbacks object, so an overridden step is the one that runs. The
 * result defaults end in the ResultCallback.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual steps of a request: the rationale where one is due, then the system prompt through
 * the request fragment, and the answer split into granted and denied for the caller.
 */
public final class PermissionCallbackDefaults {

    /**
     * A single name needing a rationale sends the whole list to showRationale. The return keeps
     * prompt from also running, since defaultRationale calls prompt itself when the user agrees.
     */
    public static void defaultRequest(PermissionCallbacks callbacks, Activity activity, List<String> permissions,
                                      RequestFragment requestFragment, RationaleHandler rationaleHandler,
                                      ResultCallback callback) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                callbacks.showRationale(activity, permissions, requestFragment, rationaleHandler, callback);
                return;
            }
        }
        prompt(callbacks, activity, permissions, requestFragment, callback);
    }

    public static void prompt(final PermissionCallbacks callbacks, final Activity activity,
                              final List<String> permissions, RequestFragment requestFragment,
                              final ResultCallback callback) {
        // names and grantResults are read index by index. Example: asking for [CAMERA,
        // RECORD_AUDIO] with only CAMERA allowed gives onPermissionsResult([CAMERA], isLast
        // false), then onPermissionsDenied([RECORD_AUDIO]).
        requestFragment.request(permissions, new RequestFragment.Listener() {
            @Override
            public void onResult(String[] names, int[] grantResults) {
                List<String> granted = new ArrayList<String>();
                List<String> denied = new ArrayList<String>();
                for (int i = 0; i < names.length; i++) {
                    (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
                }
                // Partial or full grants are reported here first, with isLast true only when
                // nothing was denied. After that, exactly one of the two final steps runs.
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsResult(activity, permissions, granted, denied.isEmpty(), callback);
                }
                if (denied.isEmpty()) {
                    callbacks.onAllGranted(activity, permissions, true, callback);
                } else {
                    callbacks.onPermissionsDenied(activity, denied, permissions, true, callback);
                }
            }
        });
    }

    /**
     * Reports a part granted; all granted is reported by defaultAllGranted.
     */
    public static void defaultPermissionsResult(PermissionCallbacks callbacks, Activity activity,
                                                List<String> requested, List<String> results, boolean isLast,
                                                ResultCallback callback) {
        // Silent when every requested name is in results, so a full grant reaches the callback
        // only once, through defaultAllGranted. A null callback is allowed here.
        if (callback != null && !results.containsAll(requested)) callback.onGranted(results, false);
    }

    public static void defaultAllGranted(PermissionCallbacks callbacks, Activity activity, List<String> permissions,
                                         boolean isLast, ResultCallback callback) {
        if (callback != null) callback.onGranted(permissions, true);
    }

    /**
     * Agreeing goes on to the prompt; cancelling reports every name denied.
     */
    public static void defaultRationale(final PermissionCallbacks callbacks, final Activity activity,
                                        final List<String> permissions, final RequestFragment requestFragment,
                                        final RationaleHandler rationaleHandler, final ResultCallback callback) {
        // onRationaleRequired runs before the dialog. Agreeing calls prompt directly rather than
        // defaultRequest, so the rationale can't come round again. Cancelling first tells the
        // handler, then reports the full list denied, as both denied and results.
        rationaleHandler.onRationaleRequired(activity, permissions);
        rationaleHandler.showRationale(activity, permissions, new Runnable() {
            @Override
            public void run() {
                prompt(callbacks, activity, permissions, requestFragment, callback);
            }
        }, new Runnable() {
            @Override
            public void run() {
                rationaleHandler.onRationaleDismissed(activity, permissions);
                callbacks.onPermissionsDenied(activity, permissions, permissions, true, callback);
            }
        });
    }

    /**
     * never: a denied name has no rationale left to show, so the system will not ask again.
     */
    public static void defaultDenied(PermissionCallbacks callbacks, Activity activity, List<String> denied,
                                     List<String> results, boolean isLast, ResultCallback callback) {
        // One denied name without a pending rationale is enough: denied [CAMERA, RECORD_AUDIO]
        // with only RECORD_AUDIO lacking one gives never true. An empty list gives false.
        boolean never = false;
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) never = true;
        }
        if (callback != null) callback.onDenied(denied, never);
    }
}
