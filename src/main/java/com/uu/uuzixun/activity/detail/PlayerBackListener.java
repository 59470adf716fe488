/*
 * Implements the player's c interface. Its a() calls JCVideoPlayer.r() and then the activity's
 * onBackPressed, in that order.
 */
package com.uu.uuzixun.activity.detail;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class PlayerBackListener implements JCVideoPlayerStandard.c {
    final VideoDetailActivity activity;

    PlayerBackListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        JCVideoPlayer.r();
        this.activity.onBackPressed();
    }
}
