/*
 * Timer task that, when run, sets the shared ClickBean's click flag back to true so clicks are
 * accepted again.
 */
package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
    final JokeDetailActivity activity;
    ClickResetTask(JokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
