package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that re-enables clicks on the shared ClickBean lock.
 */
class ArticleClickResetTask extends TimerTask {

    final ArticleDetailActivity activity;

    private final Timer timer;

    ArticleClickResetTask(ArticleDetailActivity activity, Timer timer) {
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
