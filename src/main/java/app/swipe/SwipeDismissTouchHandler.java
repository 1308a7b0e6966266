package app.swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissTouchHandler {
    public SwipeDismissTouchHandler(SwipeDismissBehavior<DismissibleLayout> swipeDismissBehavior) {
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1F);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6F);
        // 0 is SwipeDismissBehavior's start-to-end direction.
        swipeDismissBehavior.setSwipeDirection(0);
    }

    public boolean canSwipeDismiss(View child) {
        return child instanceof DismissibleLayout;
    }

    public void onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // A down inside the child registers with SwipeManager. Up and cancel both unregister, so
        // an interrupted gesture is also released.
        switch (event.getActionMasked()) {
            case 0:
                if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                    SwipeManager.getInstance().addCallback(null);
                }
                break;
            case 1:
            case 3:
                SwipeManager.getInstance().removeCallback(null);
                break;
        }
    }
}
