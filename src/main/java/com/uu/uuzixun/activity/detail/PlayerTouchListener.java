package com.uu.uuzixun.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    PlayerTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.setGestureEnabled(true);
        // Re-enables the swipe-back gesture on any touch. Returning false lets the player still receive the
        // event.
        return false;
    }
}
