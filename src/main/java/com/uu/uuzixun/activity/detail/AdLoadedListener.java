/*
 * On an ad SDK loaded event, sets the activity's playingAd flag, logs the event, and then calls
 * the activity's postToMainThread, in that order.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

class AdLoadedListener implements IOAdEventListener {
    final VideoDetailActivity activity;

    AdLoadedListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(IOAdEvent event) {
        this.activity.playingAd = true;
        Log.e("VideoDetailActivity", "ad ok");
        this.activity.postToMainThread();
    }
}
