package app.permission;

import java.util.List;

/**
 * The caller's answer to PermissionRequester.request.
 */
public interface ResultCallback {

    /**
     * @param all whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never whether a denied permission was denied for good (the system asks no more)
     */
    void onDenied(List<String> permissions, boolean never);
}
