package com.uu.uuzixun.activity.detail;

import android.util.Log;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * a() turns the activity's swipe-back gesture off and b() turns it back on. Each logs its own tag.
 */
class PlayerStateListener implements JCVideoPlayerStandard.d {
    final VideoDetailActivity activity;

    PlayerStateListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.setGestureEnabled(false);
        Log.e("VideoDetailActivity", "down");
    }

    @Override
    public void b() {
        this.activity.setGestureEnabled(true);
        Log.e("VideoDetailActivity", "up");
    }
}
