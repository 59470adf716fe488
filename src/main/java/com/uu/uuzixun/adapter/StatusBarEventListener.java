/*
 * Each call of a from the video player is forwarded to the default EventBus as the string
 * "change_statusbar_" followed by the boolean, for example "change_statusbar_true".
 */
package com.uu.uuzixun.adapter;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

class StatusBarEventListener implements JCVideoPlayer.a_2
{
    final NewsAdapterNew adapter;
    
    StatusBarEventListener(final NewsAdapterNew newsAdapterNew) {
        this.adapter = newsAdapterNew;
    }
    
    @Override
    public void a(final boolean value) {
        EventBus.getDefault().post("change_statusbar_" + value);
    }
}
