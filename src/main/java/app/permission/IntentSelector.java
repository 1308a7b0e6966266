/*
 * Chooses between two settings intents, falling back when the preferred one is null.
 */
package app.permission;

import android.content.Intent;

/**
 * Picks the settings screen to open: the preferred one when there is one, else the fallback.
 */
public final class IntentSelector {

    public static Intent select(Intent preferred, Intent fallback) {
        return preferred != null ? preferred : fallback;
    }
}
