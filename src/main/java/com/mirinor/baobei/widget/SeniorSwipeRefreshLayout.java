/*
 * Lets the refresh layout take a gesture only if it is not horizontal. A down records the start
 * point and clears the flag. Once a move goes farther sideways than both the touch slop and its
 * own vertical distance, the rest of the gesture is never intercepted, so a child keeps it. All
 * other events go to SwipeRefreshLayout's own interception.
 */
package com.mirinor.baobei.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves horizontal drags (e.g. a banner's swipes) to its children and
 * takes only vertical ones.
 */
public class SeniorSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontal;

    public SeniorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 8 px, a move of 10 px sideways and 4 down counts as horizontal;
                // 10 sideways and 12 down does not.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
