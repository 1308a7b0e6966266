/*
 * Carries an ErrorCodes kind and a raw message that callers can read back separately.
 */
package cc.quicklogin.common.exception;

/**
 * A failed request: its kind and a message.
 */
public class WebException extends RuntimeException {
    public final ErrorCodes error;
    private final String msg;

    public WebException(ErrorCodes error, String msg) {
        // The message joins both parts, e.g. NETWORK_ERROR with "timeout" gives "NETWORK_ERROR:
        // timeout".
        super(error + ": " + msg);
        this.error = error;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
