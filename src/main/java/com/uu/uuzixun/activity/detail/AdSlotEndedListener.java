/*
 * Listener for the video-detail ad slot event. It posts a LoadingShowRunnable to the main looper,
 * so that step runs on the main thread, then calls startVideoPlayback directly on the thread that
 * delivered the event.
 */
package com.uu.uuzixun.activity.detail;

import android.os.Handler;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

class AdSlotEndedListener implements IOAdEventListener {
    final VideoDetailActivity activity;

    AdSlotEndedListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(IOAdEvent event) {
        (new Handler(this.activity.getMainLooper())).post(new LoadingShowRunnable(this));
        this.activity.startVideoPlayback();
    }
}
