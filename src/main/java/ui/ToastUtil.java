/*
 * Shows short toasts from any thread and moves the call onto the main looper when the caller is
 * not already on it.
 */
package ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast. Does nothing without a context. Callers on a worker thread (the
     * scanners' delete tasks) get it posted to the main thread.
     */
    public static void show(final Context context, final String text) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters show on the main thread, where the looper check passes and the toast is
            // built; a null context was already filtered out above.
            new Handler(Looper.getMainLooper()).post(() -> show(context, text));
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
