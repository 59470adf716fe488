/*
 * Toggles a news row holder's banner area: a failed ad load hides its ad container and divider,
 * and a received ad makes both visible again.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class NewsBannerAdListener extends AbstractBannerADListener {
    final NewsAdapter adapter;
    final NewsAdapter.Item68Holder holder;

    NewsBannerAdListener(NewsAdapter adapter, NewsAdapter.Item68Holder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        holder.adContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier failure.
        holder.adContainer.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
    }
}
