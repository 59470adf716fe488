/*
 * Reacts to an ad SDK error event. It posts an AdErrorRunnable to the main looper, logs the error,
 * and then calls the activity's startVideoPlayback so the video plays without the ad.
 */
package com.uu.uuzixun.activity.detail;

import android.os.Handler;
import android.util.Log;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

class AdErrorListener implements IOAdEventListener {
    final VideoDetailActivity activity;

    AdErrorListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(IOAdEvent event) {
        (new Handler(this.activity.getMainLooper())).post(new AdErrorRunnable(this));
        Log.e("VideoDetailActivity", "ad error");
        this.activity.startVideoPlayback();
    }
}
