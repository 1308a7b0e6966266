package ui;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps.
 */
public class ClickGuard {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * @return true when the last click that got through was less than MIN_CLICK_INTERVAL ms ago;
     * otherwise records this click and returns false. A gap of zero or less means the clock was
     * started again, so the click gets through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        if (gap > 0 && gap < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
