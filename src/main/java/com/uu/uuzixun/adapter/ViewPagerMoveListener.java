/*
 * Turns the video player's a and b callbacks into EventBus string posts, viewpager_not_move and
 * viewpager_can_move respectively. Subscribers must match these exact texts.
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class ViewPagerMoveListener implements JCVideoPlayerStandard.b {
    final NewsAdapter adapter;

    ViewPagerMoveListener(NewsAdapter adapter){
        this.adapter = adapter;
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
