/*
 * Shows the interstitial ad loaded after login as soon as it arrives. The login activity is
 * finished with a slide-out animation either when the ad is closed or when no ad can be loaded.
 */
package com.uu.uuzixun.activity.uc;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.uu.uuzixun.R;

class InterstitialAdListener extends AbstractInterstitialADListener {

    final AfterLoginResponseCallback afterLoginCallback;
    final InterstitialAD interstitialAd;

    InterstitialAdListener(AfterLoginResponseCallback afterLoginCallback, InterstitialAD interstitialAd) {
        this.afterLoginCallback = afterLoginCallback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
        // The 0 means no enter animation for the screen underneath; only the slide-out exit plays.
        afterLoginCallback.loginCallback.loginActivity.finish();
        afterLoginCallback.loginCallback.loginActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "LoadInterstitialAd Fail:"
                + errorCode);
        afterLoginCallback.loginCallback.loginActivity.finish();
        afterLoginCallback.loginCallback.loginActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public void onADReceive() {
        interstitialAd.show();
    }
}
