/*
 * Runs once on a Timer thread: it reopens the shared tap gate so clicks are accepted again, then
 * cancels the timer it was given.
 */
package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that releases the global ClickBean tap lock held by the click handlers.
 */
class VideoClickResetTask extends TimerTask {
    final VideoDetailActivity activity;

    private final Timer timer;

    VideoClickResetTask(VideoDetailActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // setCanClick is called on the Timer's own thread, not the main thread, because that is
        // where TimerTask.run executes.
        ClickBean.getInstance().setCanClick(true);
        // Its timer has no other task, so it ends here with its thread.
        timer.cancel();
    }
}
