/*
 * Timer task that, when run, sets the shared ClickBean gate back to true, so comment taps are
 * accepted again.
 */
package com.uu.uuzixun.activity;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

/**
 * 重置评论点击位
 *
 */
class CommentClickResetTask extends TimerTask {

    final CommentActivity commentActivity;

    CommentClickResetTask(CommentActivity who){ commentActivity = who; }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }

}
