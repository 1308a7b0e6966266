/*
 * The rationale step of a request, called by PermissionCallbackDefaults.defaultRationale.
 */
package app.permission;

import android.app.Activity;

import java.util.List;

/**
 * Explains to the user why permissions are asked for, before the system prompt.
 */
public interface RationaleHandler {

    /**
     * Called just before showRationale.
     */
    void onRationaleRequired(Activity activity, List<String> permissions);

    /**
     * Shows the explanation; onAgree goes on to the prompt, onCancel gives the request up.
     */
    void showRationale(Activity activity, List<String> permissions, Runnable onAgree, Runnable onCancel);

    /**
     * Called on cancel only, before the names are reported denied.
     */
    void onRationaleDismissed(Activity activity, List<String> permissions);
}
