/*
 * HttpClient2 sends its request and response lines here; the single tag keeps them together in
 * logcat.
 */
package logging;

import android.util.Log;

/**
 * The network log: each line at debug level under the tag "HttpClient".
 */
public class Logger {

    public static void log(String message) {
        Log.d("HttpClient", message);
    }
}
