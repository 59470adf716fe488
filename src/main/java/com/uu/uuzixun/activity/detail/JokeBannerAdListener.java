/*
 * Shows or hides the banner container of JokeDetailActivity depending on whether an ad arrived.
 * When no ad comes, it logs the error code and sets the container to GONE; when an ad arrives, it
 * makes the container visible.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.AbstractBannerADListener;

class JokeBannerAdListener extends AbstractBannerADListener {

    final JokeDetailActivity activity;
    final FrameLayout adLayout;

    JokeBannerAdListener(JokeDetailActivity activity, FrameLayout adLayout) {
        this.activity = activity;
        this.adLayout = adLayout;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "BannerNoAD\uff0ceCode=" + errorCode);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * 接收到广告后展示
     */
    @Override
    public void onADReceiv() {
        adLayout.setVisibility(View.VISIBLE);
    }
}
