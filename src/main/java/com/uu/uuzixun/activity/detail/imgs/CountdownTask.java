/*
 * Ticks the gallery's idle counter each time its timer fires, and asks for an interstitial when
 * the counter reaches 20 with none shown yet.
 */
package com.uu.uuzixun.activity.detail.imgs;

import java.util.TimerTask;

/**
 * Counts seconds since the last touch; at exactly 20, if no interstitial has been shown, one is
 * requested.
 */
class CountdownTask extends TimerTask {
	final ImageGallayActivity activity;

	CountdownTask(ImageGallayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown++;
		// The test is ==, so the request fires once per idle stretch; counts past 20 do not retry
		// until a touch resets the counter.
		if (activity.countdown == 20 && !activity.adShown) {
			activity.showInterstitialAd();
		}
	}
}
