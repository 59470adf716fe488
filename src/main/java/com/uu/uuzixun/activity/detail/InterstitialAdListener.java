/*
 * Handles interstitial ad load results: a received ad is shown at once and the activity's adShown
 * flag is set, which stops IdleCheckTask from asking again. A failed load only logs its code.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class InterstitialAdListener extends AbstractInterstitialADListener {
    final OtherDetailActivity activity;
    final InterstitialAD ad;
    InterstitialAdListener(OtherDetailActivity activity, InterstitialAD ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
    }

    @Override
    public void onNoAD(int code) {
        Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + code);
    }

    @Override
    public void onADReceive() {
        ad.show();
        // Set after show(), so the flag records an ad actually displayed, not merely requested.
        activity.adShown = true;
    }
}
