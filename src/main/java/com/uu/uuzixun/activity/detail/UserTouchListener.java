/*
 * Sets the activity's idle counter back to 0 on every touch, restarting IdleCheckTask's count to
 * 20; returning false lets the touch through.
 */
package com.uu.uuzixun.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {
    final OtherDetailActivity activity;
    UserTouchListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.elapsedSeconds = 0;
        return false;
    }
}
