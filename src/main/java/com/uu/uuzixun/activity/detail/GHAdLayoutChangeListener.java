/*
 * Ties an ad row's layout passes to exposure reporting: whenever the row is laid out again, the
 * owner listener's activity is asked to expose the holder's current adapter position.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

import com.uu.uuzixun.adapter.NativeAdHolder;

/**
 * Reports the ad's exposure each time the list lays out; the holder's loaded flag stops a repeat.
 */
class GHAdLayoutChangeListener implements View.OnLayoutChangeListener {

    final GHNativeAdListener owner;
    final NativeAdHolder holder;

    GHAdLayoutChangeListener(GHNativeAdListener owner, NativeAdHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The position is read from the holder at each call, not stored when the listener is made.
        owner.activity.exposeItem(holder.getPosition());
    }
}
