/*
 * Forwards the player's status-bar callback to the EventBus as a string event. The held
 * NewsAdapter is not used.
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

class VideoListStatusBarListener implements JCVideoPlayer.a_2 {
    final NewsAdapter adapter;

    VideoListStatusBarListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(boolean statusBarState) {
        // Builds "change_statusbar_true" or "change_statusbar_false". Subscribers must match these
        // exact strings.
        EventBus.getDefault().post("change_statusbar_" + statusBarState);
    }
}
