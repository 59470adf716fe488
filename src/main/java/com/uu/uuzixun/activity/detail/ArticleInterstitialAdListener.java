package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class ArticleInterstitialAdListener extends AbstractInterstitialADListener {

    final ArticleDetailActivity activity;
    final InterstitialAD interstitialAd;


    ArticleInterstitialAdListener(ArticleDetailActivity activity, InterstitialAD interstitialAD) {
        this.activity = activity;
        this.interstitialAd = interstitialAD;


    }

    @Override
    public void onADClosed() {
        super.onADClosed();
    }

    @Override
    public void onNoAD(int errorCode) {
        // A failed load is only logged, and adShown stays unset.
        Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
    }

    @Override
    public void onADReceive() {
        // Shows the ad on arrival. Setting adShown stops ArticleIdleTask from showing the ad dialog
        // at tick 20.
        interstitialAd.show();
        activity.adShown = true;
    }
}
