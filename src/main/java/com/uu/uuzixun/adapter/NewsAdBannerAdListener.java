/*
 * Toggles a video ad row's banner area from the ad SDK's result: when no ad comes, the ad
 * container and its divider are hidden, and when an ad is received both are shown.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class NewsAdBannerAdListener extends AbstractBannerADListener {
    final NewsAdapter adapter;
    final NewsAdapter.VideoAdHolder holder;

    NewsAdBannerAdListener(NewsAdapter adapter, NewsAdapter.VideoAdHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        // The divider is hidden together with the container, so no lone separator line is left in
        // the list.
        holder.adContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        holder.adContainer.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
    }
}
