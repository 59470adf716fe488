/*
 * Touch listener that never consumes events; returning false lets each touch pass on to the view's
 * normal handling.
 */
package com.uu.uuzixun.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final OtherActivity activity;
    NoOpTouchListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
