/*
 * Listens for the gallery's interstitial: a received ad is shown at once and the activity's
 * adShown flag is set, while a failure only logs the error code.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Shows the interstitial as soon as it arrives and marks it shown, so CountdownTask asks for no
 * other.
 */
class AdShowListener extends AbstractInterstitialADListener {
	final ImageGallayActivity activity;
	final InterstitialAD ad;

	AdShowListener(ImageGallayActivity activity, InterstitialAD ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onNoAD(int code) {
		// adShown stays false after a failure, so the next idle stretch that reaches 20 can
		// request again.
		Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + code);
	}

	@Override
	public void onADReceive() {
		ad.show();
		activity.adShown = true;
	}
}
