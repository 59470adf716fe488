/*
 * Relays the video player's two callbacks to the default EventBus as plain string events: a()
 * posts "viewpager_not_move2" and b() posts "viewpager_can_move2".
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class VideoPlayerScrollListener implements JCVideoPlayerStandard.b {
    final NewsAdapter adapter;

    VideoPlayerScrollListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        // Subscribers match on the exact string, so a change here must be matched wherever the
        // event is handled.
        EventBus.getDefault().post("viewpager_not_move2");
    }

    @Override
    public void b() {
        EventBus.getDefault().post("viewpager_can_move2");
    }
}
