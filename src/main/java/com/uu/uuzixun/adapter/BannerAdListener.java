/*
 * Shows or hides a joke row's banner ad slot. When the ad SDK reports no ad, the container and its
 * divider collapse; when an ad arrives, both are shown again.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {
    final NewsAdapter adapter;
    final NewsAdapter.JokeHolder holder;

    BannerAdListener(NewsAdapter adapter, NewsAdapter.JokeHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNoAD(int i) {
        // The error code is only logged. The slot stays gone until a later onADReceiv makes it
        // visible again.
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + i);
        holder.adContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        holder.adContainer.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
    }
}
