/*
 * An ad SDK status listener that stores the activity and ignores every event passed to it, because
 * run has no body.
 */
package com.uu.uuzixun.activity.detail;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

class AdStatusIgnoreListener implements IOAdEventListener {
    final VideoDetailActivity activity;

    AdStatusIgnoreListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(IOAdEvent event) {
    }
}
