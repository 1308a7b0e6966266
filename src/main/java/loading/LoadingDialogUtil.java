/*
 * Keeps at most one Dialog in a process-wide singleton. show always dismisses the previous dialog
 * before building a new one around a bare ProgressBar, and dismiss clears the field, so no
 * finished activity's dialog is kept.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading dialog the app shows while work runs in the background: a spinner the user
 * can't cancel.
 */
public class LoadingDialogUtil {

    private static final LoadingDialogUtil INSTANCE = new LoadingDialogUtil();

    private Dialog dialog;

    public static LoadingDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog over the given activity, in place of one still showing.
     */
    public void show(Context context) {
        dismiss();
        // An activity that is finishing gets no dialog, because showing a window over it can fail.
        // dismiss has already run, so the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // Only a dialog that is showing is dismissed, but the field is cleared either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
