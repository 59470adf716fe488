/*
 * Relays two player callbacks as String events on the default EventBus: a() posts
 * "viewpager_not_move2" and b() posts "viewpager_can_move2". The adapter reference is stored but
 * not read here.
 */
package com.uu.uuzixun.adapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class VideoMoveListener implements JCVideoPlayerStandard.b {
    final NewsAdapterNew adapter;
    VideoMoveListener(NewsAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        de.greenrobot.event.EventBus.getDefault().post("viewpager_not_move2");
    }

    @Override
    public void b() {
        de.greenrobot.event.EventBus.getDefault().post("viewpager_can_move2");
    }
}
