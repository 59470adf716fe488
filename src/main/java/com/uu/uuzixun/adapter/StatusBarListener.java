/*
 * Posts the string change_statusbar_ followed by the boolean given to a, such as
 * change_statusbar_true, on the default EventBus.
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

class StatusBarListener implements JCVideoPlayer.a_2 {
    final NewsAdapter adapter;

    StatusBarListener(NewsAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void a(boolean isFullScreen) {
        EventBus.getDefault().post("change_statusbar_" + isFullScreen);
    }
}
