/*
 * A single shared handler that sends uncaught exceptions to Logger as stack-trace text.
 */
package cc.quicklogin.common.exception;

import android.util.Log;

import cc.quicklogin.common.util.Logger;

public class ExceptionHandlers {
    /**
     * Installed on the ConnectivityManager callback threads: an exception there is logged instead
     * of ending the app.
     */
    public static final Thread.UncaughtExceptionHandler HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // Only logs; the default handler is not called, so the thread ends without the usual
            // crash.
            Logger.log(Log.getStackTraceString(e));
        }
    };

    /**
     * Always returns the same instance.
     */
    public static Thread.UncaughtExceptionHandler getHandler() {
        return HANDLER;
    }
}
