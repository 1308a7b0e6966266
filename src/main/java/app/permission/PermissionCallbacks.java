/*
 * The steps of one request. The defaults in PermissionCallbackDefaults call from one step to the
 * next through this interface, so an implementation can replace any single step.
 */
package app.permission;

import android.app.Activity;

import java.util.List;

/**
 * The steps of one request; PermissionRequester.getDefaultCallbacks gives the usual ones.
 */
public interface PermissionCallbacks {

    /**
     * The entry point of a request; requestFragment shows the prompt and rationaleHandler the
     * explanation.
     */
    void requestPermissions(Activity activity, List<String> permissions, RequestFragment requestFragment,
                            RationaleHandler rationaleHandler, ResultCallback callback);

    /**
     * results: the granted ones of requested.
     */
    void onPermissionsResult(Activity activity, List<String> requested, List<String> results, boolean isLast,
                             ResultCallback callback);

    /**
     * Called when nothing that was asked for was denied; permissions is the whole request.
     */
    void onAllGranted(Activity activity, List<String> permissions, boolean isLast, ResultCallback callback);

    void showRationale(Activity activity, List<String> permissions, RequestFragment requestFragment,
                       RationaleHandler rationaleHandler, ResultCallback callback);

    /**
     * denied: the denied ones of the request's permissions (results).
     */
    void onPermissionsDenied(Activity activity, List<String> denied, List<String> results, boolean isLast,
                             ResultCallback callback);
}
