/*
 * Sends collected log text to the reporter of one env, kept as one process-wide instance.
 */
package app.log;

import android.content.Context;

import org.json.JSONException;

import app.rpc.ReportClientFactory;

/**
 * The tracker for one report env: each collected log goes out through that env's reporter.
 */
public class LogCollectManager implements LogCollectCallback {
    public static LogCollectManager instance;
    public final Context context;
    public final String env;

    /**
     * Like the reporter, the first context and env are kept.
     */
    public static synchronized LogCollectManager getInstance(Context context, String env) {
        // Synchronized so two threads can't both see null and build two instances. Later calls get
        // the first instance, and their arguments are ignored.
        if (instance == null) {
            instance = new LogCollectManager(context, env);
        }
        return instance;
    }

    public LogCollectManager(Context context, String env) {
        this.context = context;
        this.env = env;
    }

    @Override
    public boolean logCollect(String content) throws JSONException {
        // A reporter is fetched on every call; its answer and any JSONException go back to the
        // caller unchanged.
        return ReportClientFactory.createReporter(context, env).logCollect(content);
    }
}
