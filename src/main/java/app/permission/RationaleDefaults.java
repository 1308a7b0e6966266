/*
 * The default rationale dialog for a RationaleHandler: it shows the permission names one per line,
 * and its buttons run exactly one of the two runnables.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

/**
 * The built-in rationale: a dialog listing the permissions, OK to go on, Cancel to give up.
 */
public final class RationaleDefaults {

    public static void showDefault(RationaleHandler handler, Activity activity, List<String> permissions,
                                   final Runnable onAgree, final Runnable onCancel) {
        // Not cancelable, so back or a touch outside can't close it without a choice; each button
        // runs only its own runnable. Example: [CAMERA, RECORD_AUDIO] shows two lines, one name on
        // each.
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.join("\n", permissions))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAgree.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
