package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

/**
 * Timer task that re-enables clicks on the shared ClickBean lock.
 */
class GHClickResetTask extends TimerTask {

    final GHDetailActivity activity;

    GHClickResetTask(GHDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
