/*
 * Subclasses handle taps in onDoClick. onClick first asks ClickGuard whether this tap came too
 * soon and drops it if so.
 */
package app.resources;

import android.view.View;

import ui.ClickGuard;

/**
 * Click listener that drops a tap following the previous one too closely (ClickGuard).
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            onDoClick(v);
        }
    }

    /**
     * Runs only for taps that ClickGuard lets through.
     */
    public abstract void onDoClick(View v);
}
