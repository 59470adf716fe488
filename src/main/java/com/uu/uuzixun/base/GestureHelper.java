/*
 * Turns flings into navigation: the GestureDetector built on the activity passes flings to
 * onFling, which accepts only long, mostly horizontal ones and then either presses back or calls
 * the registered callback.
 */
package com.uu.uuzixun.base;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Horizontal swipe detection for BaseGestureActivity: right goes back, left calls the
 * SwipeCallback.
 */
public class GestureHelper extends GestureDetector.SimpleOnGestureListener {

    public interface SwipeCallback {
        void onForwardSwipe();
    }

    private final Activity activity;
    private final GestureDetector detector;
    private final float minDistance;
    private SwipeCallback swipeCallback;

    GestureHelper(Activity activity) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
        // 80 dp converted to pixels; for example, density 2.0 gives 160 px.
        this.minDistance = 80 * activity.getResources().getDisplayMetrics().density;
    }

    public void setOnSwipeFinishListener(SwipeCallback callback) {
        this.swipeCallback = callback;
    }

    boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The start event can be null, and such a fling is ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Rejects a fling shorter than minDistance or less than twice as wide as it is tall:
        // dx=200 with dy=120 fails because 200 < 240.
        if (Math.abs(dx) < minDistance || Math.abs(dx) < 2 * Math.abs(dy)) {
            return false;
        }
        if (dx > 0) {
            activity.onBackPressed();
        } else if (swipeCallback != null) {
            swipeCallback.onForwardSwipe();
        }
        return true;
    }
}
