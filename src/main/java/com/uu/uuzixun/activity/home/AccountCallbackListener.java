/*
 * Marks the user-center tab for reload through the global Constants flag whenever the account
 * monitor reports a result, whatever the result object holds; a logout changes nothing here.
 */
package com.uu.uuzixun.activity.home;

import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;

/**
 * Login monitor callback of the home screen. The user-center tab reloads on its next resume after
 * a login; a logout is handled there directly.
 */
class AccountCallbackListener implements IAccountPresenterCallBack {
    final MainActivity activity;

    AccountCallbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackResult(Object object) {
        Constants.setUcNeedLoad(true);
    }

    @Override
    public void logoutCallback() {
    }
}
