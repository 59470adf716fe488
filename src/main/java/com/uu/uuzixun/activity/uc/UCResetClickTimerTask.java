/*
 * Reopens the shared ClickBean gate when its timer fires; the activity field is stored but not
 * read.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

class UCResetClickTimerTask extends TimerTask {

    final UCActivity ucActivity;

    UCResetClickTimerTask(UCActivity ucActivity) {
        this.ucActivity = ucActivity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
