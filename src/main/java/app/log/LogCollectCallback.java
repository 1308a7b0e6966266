/*
 * A single hook through which collected log text is handed on and then accepted or refused.
 */
package app.log;

import org.json.JSONException;

/**
 * Takes the collected log text; true means it was accepted and the files read may go.
 */
public interface LogCollectCallback {
    boolean logCollect(String content) throws JSONException;
}
