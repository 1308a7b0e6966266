/*
 * Debounces clicks app-wide with one shared timestamp, so a tap on any view is rejected if it
 * comes within 500 ms of the last accepted tap.
 */
package ui;

import android.os.SystemClock;

import proj.base.ProjApplication;

/**
 * Guards click handlers against double taps.
 */
public class ClickGuard {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;
    /** The app run the last click came in; a new run starts with no last click. */
    private static ProjApplication lastRun;

    /**
     * @return true when the last click that got through came less than MIN_CLICK_INTERVAL ms
     * before; otherwise records this click and returns false. A second check in the same
     * millisecond belongs to the same tap, so it gets through too.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        // A rejected click does not move lastClickTime, so the window counts from the last
        // accepted click: accepted at 1000, then 1300 gives a gap of 300 and is rejected, and 1600
        // gives 600 and is accepted.
        if (lastRun == ProjApplication.getInstance() && gap > 0 && gap < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastRun = ProjApplication.getInstance();
        lastClickTime = now;
        return false;
    }
}
