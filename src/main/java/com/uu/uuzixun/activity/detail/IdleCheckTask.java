/*
 * Counts up the activity's idle counter on each run and asks for an interstitial ad when it
 * reaches 20.
 */
package com.uu.uuzixun.activity.detail;

import java.util.TimerTask;

class IdleCheckTask extends TimerTask {
    final OtherDetailActivity activity;
    IdleCheckTask(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedSeconds++;
        // Equality means one request per count-up, and UserTouchListener restarts it from 0.
        if (activity.elapsedSeconds == 20) {
            // adShown is set by InterstitialAdListener once an ad is shown.
            if (!activity.adShown) {
                activity.showInterstitialAd();
            }
        }
    }
}
