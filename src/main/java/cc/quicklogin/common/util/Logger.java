/*
 * Writes debug-level messages under one fixed tag.
 */
package cc.quicklogin.common.util;

import android.util.Log;

public class Logger {
    /**
     * Every line from this logger carries this tag, which is how they can be filtered in logcat.
     */
    public static final String TAG = "QuickLogin";

    /**
     * A null message is logged as "null".
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
