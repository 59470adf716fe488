package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that re-enables clicks on the shared ClickBean lock.
 */
class GHClickResetTask extends TimerTask {

    final GHDetailActivity activity;

    private final Timer timer;

    GHClickResetTask(GHDetailActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
        // Its timer has no other task, so it ends here with its thread.
        timer.cancel();
    }
}
