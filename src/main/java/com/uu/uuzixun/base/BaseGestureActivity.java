/*
 * Adds optional swipe handling by passing every touch to a GestureHelper that is created on first
 * use, before normal dispatch, and records whether the screen is paused so subclasses can check
 * it. Gestures stay off until setGestureEnabled(true) is called.
 */
package com.uu.uuzixun.base;

import android.view.MotionEvent;
import android.widget.Toast;

/**
 * BaseActivity with swipe gestures: a swipe to the right goes back (when enabled), a swipe to
 * the left reports to the listener set on getGestureLayout().
 */
public abstract class BaseGestureActivity extends BaseActivity {

    private GestureHelper gestureLayout;
    private boolean gestureEnabled;
    protected boolean isPause;

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public GestureHelper getGestureLayout() {
        // Created on the first request, so a caller can set the swipe callback before gestures are
        // turned on.
        if (gestureLayout == null) {
            gestureLayout = new GestureHelper(this);
        }
        return gestureLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            // The helper only watches the event and its result is ignored, so child views still
            // receive every touch.
            getGestureLayout().onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
