/*
 * Layout-change listener that passes the ad holder's list position to SearchActivity.exposeAd each
 * time the watched view is laid out. exposeAd checks the range, the row type and the holder's
 * loaded flag, so a holder already marked loaded is not reported again.
 */
package com.uu.uuzixun.activity;

import android.view.View;

import com.uu.uuzixun.adapter.NativeAdHolder;

/**
 * Reports the ad's exposure whenever the result list is laid out again.
 */
class NativeAdLayoutListener implements View.OnLayoutChangeListener {

    final SearchNativeAdListener owner;
    final NativeAdHolder holder;

    NativeAdLayoutListener(SearchNativeAdListener owner, NativeAdHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        owner.searchActivity.exposeAd(holder.getPosition());
    }
}
