/*
 * Banner ad listener for the search screen. It shows the ad container only after an ad arrives and
 * hides the container when the ad SDK reports no ad.
 */
package com.uu.uuzixun.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * 广告交互监听器
 *
 */
class SearchBannerAdListener extends AbstractBannerADListener{

    final SearchActivity searchActivity;
    final FrameLayout adContainer;

    SearchBannerAdListener(SearchActivity who, FrameLayout container){
        searchActivity = who;
        adContainer = container;
    }

    @Override
    public void onNoAD(int errorCode) {//无广告，隐藏容器
        // The error code is only logged; the container is hidden whatever its value.
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onADReceiv() {
            //显示容器
            adContainer.setVisibility(View.VISIBLE);
    }

}
