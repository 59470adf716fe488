/*
 * Toggles the banner container in the big-picture dialog by ad result: it is visible when an ad is
 * received and gone when none is, and the error code is ignored.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * Shows the big-picture dialog's banner slot when an ad arrives and hides it when none does.
 */
class BannerAdListener extends AbstractBannerADListener {
    final MainActivity activity;
    final FrameLayout container;

    BannerAdListener(MainActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onNoAD(int errorCode) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        container.setVisibility(View.VISIBLE);
    }
}
