/*
 * Receives a status code and a message or payload string.
 */
package app.storage.ui;

public interface ResultCallback {
    void onResult(int code, String msg);
}
