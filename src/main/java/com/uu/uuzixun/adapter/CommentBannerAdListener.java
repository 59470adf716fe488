/*
 * Shows or hides a comment row's banner ad area from the ad SDK's result. onNoAD logs the error
 * code and collapses both the banner container and its divider, while onADReceiv makes both
 * visible again.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class CommentBannerAdListener extends AbstractBannerADListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    CommentBannerAdListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        holder = commentViewHolder;
        adapter = commentAdapter;
    }

    @Override
    public void onNoAD(int i) {
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + i);
        holder.bannerContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        holder.bannerContainer.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
    }
}
