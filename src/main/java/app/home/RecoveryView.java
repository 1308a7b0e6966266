/*
 * Callback for a query result: code 1 with data, otherwise an error code and message.
 */
package app.home;

public interface RecoveryView {
    void onResponse(int code, String result);
}
