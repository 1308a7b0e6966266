/*
 * Converts dp to pixels and reads the screen width, both from the context's current display
 * metrics.
 */
package utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * @return the given dp in pixels, rounded
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density: at density 2.75, 10 dp gives 27.5,
        // which Math.round turns into 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * @return the screen's width in pixels
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
