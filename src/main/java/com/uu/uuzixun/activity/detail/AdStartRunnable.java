/*
 * Runnable that swaps the video player for the ad by hiding videoPlayer and starting the adSlotId
 * slot from adContext.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

class AdStartRunnable implements Runnable {
    final VideoDetailActivity activity;

    AdStartRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the video player, then starts the ad slot with the fixed id.
        this.activity.videoPlayer.setVisibility(View.GONE);
        this.activity.adContext.getSlotById(VideoDetailActivity.adSlotId).start();
    }
}
