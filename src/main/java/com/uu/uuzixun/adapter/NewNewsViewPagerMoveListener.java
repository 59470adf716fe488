/*
 * Relays the video player's two callbacks to the EventBus as plain strings, so subscribers can
 * react without holding the player. The adapter is held but not read.
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * a() posts "viewpager_not_move" and b() posts "viewpager_can_move". Subscribers match on the
 * exact text.
 */
class NewNewsViewPagerMoveListener implements JCVideoPlayerStandard.b {
    final NewsAdapterNew adapter;

    NewNewsViewPagerMoveListener(NewsAdapterNew newsAdapterNew) {
        adapter = newsAdapterNew;
    }

    @Override
    public void a() {
        EventBus.getDefault().post("viewpager_not_move");
    }

    @Override
    public void b() {
        EventBus.getDefault().post("viewpager_can_move");
    }
}
