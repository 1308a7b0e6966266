/*
 * Adds nothing to FrameLayout. The two constructors let it be created in code and inflated from
 * XML.
 */
package app.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a SwipeDismissTouchHandler lets its SwipeDismissBehavior dismiss by swiping.
 */
public class DismissibleLayout extends FrameLayout {

    public DismissibleLayout(Context context) {
        super(context);
    }

    /**
     * Used when inflating from XML, where attrs carries the layout attributes.
     */
    public DismissibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
