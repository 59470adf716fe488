package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

/**
 * Timer task that releases the global ClickBean tap lock held by the click handlers.
 */
class ClickResetTask2 extends TimerTask {
    final VideoDetailActivity activity;

    ClickResetTask2(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
