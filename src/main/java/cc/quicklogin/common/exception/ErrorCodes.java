/*
 * Each constant names one kind of failure.
 */
package cc.quicklogin.common.exception;

/**
 * The kinds of failure; setMsg makes the exception to throw.
 */
public enum ErrorCodes {
    INVALID_PARAM,
    NETWORK_ERROR,
    UNKNOWN_HOST;

    /**
     * Despite the name, it leaves the constant alone and returns a new WebException on every call.
     */
    public WebException setMsg(String msg) {
        return new WebException(this, msg);
    }
}
