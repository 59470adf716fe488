/*
 * Shows or hides a joke comment row's banner area from the ad SDK's result: a failed load hides
 * the banner container and its divider, and a received ad shows both again, so a recycled row can
 * switch either way.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class JokeCommentBannerAdListener extends AbstractBannerADListener {
    final JokeCommentAdapter adapter;
    final JokeCommentAdapter.JokeCommentViewHolder holder;

    JokeCommentBannerAdListener(JokeCommentAdapter adapter, JokeCommentAdapter.JokeCommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNoAD(int errorCode) {
        // The error code is only logged; every failure hides the same two views.
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        holder.bannerContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        holder.bannerContainer.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
    }
}
