/*
 * Forwards the player's boolean as a String EventBus event built by concatenation, giving
 * "change_statusbar_true" or "change_statusbar_false".
 */
package com.uu.uuzixun.adapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 视频播放时状态栏变化的通知监听器
 */
class VideoStatusBarListener implements JCVideoPlayer.a_2 {
    final NewsAdapterNew adapter;
    VideoStatusBarListener(NewsAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(boolean status) {
        de.greenrobot.event.EventBus.getDefault().post("change_statusbar_" + status);
    }
}
