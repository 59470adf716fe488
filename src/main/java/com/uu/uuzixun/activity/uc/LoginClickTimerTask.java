/*
 * Reopens the shared ClickBean gate when the timer fires, so the next click is accepted; the
 * activity field is not read.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

class LoginClickTimerTask extends TimerTask {
    final LoginActivity loginActivity;

    LoginClickTimerTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
