/*
 * Handles the auto-login reply on the back home screen. The body is parsed into UserCallback, and
 * when every level is present and the code is "0", the returned user replaces both the stored copy
 * and the in-memory one. Failures leave both untouched.
 */
package com.uu.uuzixun.activity.home;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.phonecod.UserCallback;
import okhttp3.Call;


/**
 * Reply to the auto-login at start: a fresh copy of the stored user is saved. Nothing is shown.
 */
class BackResponseCallback extends StringCallback {
    final MainActivityBack activity;

    BackResponseCallback(MainActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        UserCallback callback = new Gson().fromJson(response, UserCallback.class);
        if (callback != null && callback.getStatus() != null && "0".equals(callback.getStatus().getCode())
                && callback.getData() != null) {
            // Saved to the store first, then set in AccountManager, so both hold the same returned
            // user.
            AccountStoreManager.getInstance(activity).saveUser(callback.getData());
            AccountManager.getInstance(activity).setUser(callback.getData());
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
