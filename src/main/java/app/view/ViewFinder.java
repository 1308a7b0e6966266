/*
 * Thin wrapper over findViewById with no state.
 */
package app.view;

import android.view.View;

/**
 * Finds a view under a binding's root by id, typed as the caller's variable.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * T is inferred from the caller's variable. A missing id gives null, and a view of the wrong
     * type throws ClassCastException at the caller.
     */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
