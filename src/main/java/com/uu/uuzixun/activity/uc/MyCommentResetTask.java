/*
 * A timer task that reopens the shared ClickBean lock when it runs. It runs on the timer's own
 * thread, not the UI thread.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

class MyCommentResetTask extends TimerTask {
    final MyCommentActivity activity;

    MyCommentResetTask(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
