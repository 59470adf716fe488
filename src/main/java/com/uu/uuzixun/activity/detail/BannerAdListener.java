/*
 * Shows or hides the banner ad container based on the banner SDK's result. A no-ad callback logs
 * its error code and collapses the container with GONE, while a received ad makes the container
 * visible.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {
    final VideoDetailActivity activity;
    final FrameLayout adContainer;

    BannerAdListener(VideoDetailActivity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        this.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        this.adContainer.setVisibility(View.VISIBLE);
    }
}
