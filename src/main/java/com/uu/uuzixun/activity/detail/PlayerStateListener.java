package com.uu.uuzixun.activity.detail;

import android.util.Log;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * a() turns the activity's auto-load off and b() turns it back on. Each logs its own tag.
 */
class PlayerStateListener implements JCVideoPlayerStandard.d {
    final VideoDetailActivity activity;

    PlayerStateListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.setAutoLoadEnabled(false);
        Log.e("VideoDetailActivity", "down");
    }

    @Override
    public void b() {
        this.activity.setAutoLoadEnabled(true);
        Log.e("VideoDetailActivity", "up");
    }
}
