/*
 * When invoked, reads the stored user and, if one is logged in, hands it to the LoginMonitor
 * singleton's IssuedMonitor; with no user it does nothing.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.RealTimeLoginCallback;

class LoginRealTimeCallback implements RealTimeLoginCallback {
    final LoginActivity loginActivity;

    LoginRealTimeCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void registerCallback() {
        User user = AccountManager.getInstance(loginActivity).getUser();
        if (user != null) {
            LoginMonitor.getInstance().IssuedMonitor(user);
        }
    }
}
