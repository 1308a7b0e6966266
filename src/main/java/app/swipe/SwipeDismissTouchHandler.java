/*
 * Configures a swipe-to-dismiss behavior and reports touch gestures on its child to the shared
 * SwipeManager. Only DismissibleLayout children can be swiped away.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissTouchHandler {
    public SwipeDismissTouchHandler(SwipeDismissBehavior<DismissibleLayout> swipeDismissBehavior) {
        // The child starts fading after 10% of its width has been swiped and is fully faded at
        // 60%, and only start-to-end swipes count.
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1F);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6F);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    public boolean canSwipeDismiss(View child) {
        return child instanceof DismissibleLayout;
    }

    /**
     * A press inside the child registers with the manager, and lifting or cancelling unregisters,
     * so each gesture is bracketed by one add and one remove; a press outside the child still
     * reaches removeCallback on release.
     */
    public void onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                    SwipeManager.getInstance().addCallback(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SwipeManager.getInstance().removeCallback(null);
                break;
        }
    }
}
