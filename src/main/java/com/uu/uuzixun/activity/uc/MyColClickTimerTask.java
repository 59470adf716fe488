/*
 * Reopens the shared ClickBean gate when its timer fires; the activity field is stored but not
 * read.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

class MyColClickTimerTask extends TimerTask {
    final MyColActivity myColActivity;

    MyColClickTimerTask(MyColActivity myColActivity) {
        this.myColActivity = myColActivity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
