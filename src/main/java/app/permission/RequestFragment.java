/*
 * Hands the system prompt to a subclass and gets back the names with their results.
 */
package app.permission;

import java.util.List;

/**
 * Shows the system prompt for permissions from a fragment it adds, and hands on the answer.
 */
public abstract class RequestFragment {
    public static final String TAG = "PermissionRequestFragment";
    /**
     * Passed with each system prompt.
     */
    public static final int REQUEST_CODE = 0x2A;

    public interface Listener {
        void onResult(String[] permissions, int[] grantResults);
    }

    public abstract void request(List<String> permissions, Listener listener);
}
