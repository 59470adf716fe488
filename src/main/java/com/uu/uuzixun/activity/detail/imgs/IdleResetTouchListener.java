/*
 * Restarts the gallery's idle counter on every touch event, whether down, move or up, so
 * CountdownTask only reaches 20 after a stretch with no touches.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch restarts the idle count; returning false leaves the event to the view.
 */
class IdleResetTouchListener implements View.OnTouchListener {
	final ImageGallayActivity activity;

	IdleResetTouchListener(ImageGallayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.countdown = 0;
		return false;
	}
}
