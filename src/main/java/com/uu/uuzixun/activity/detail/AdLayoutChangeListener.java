/*
 * Layout-change listener that passes the ad holder's position to reportAdExposure on the owning
 * NativeAdListener's activity each time the watched view lays out.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

import com.uu.uuzixun.adapter.NativeAdHolder;

/**
 * Reports the ad's exposure each time the related list lays out; the holder's loaded flag stops a
 * repeat.
 */
class AdLayoutChangeListener implements View.OnLayoutChangeListener {

    final NativeAdListener owner;
    final NativeAdHolder holder;

    AdLayoutChangeListener(NativeAdListener owner, NativeAdHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        owner.activity.reportAdExposure(holder.getPosition());
    }
}
