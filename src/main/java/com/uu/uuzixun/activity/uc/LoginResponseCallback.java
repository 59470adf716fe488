/*
 * Processes the server's reply to a login request. On every reply it closes the loading dialog and
 * reopens the click gate. On status "0" it saves the user, passes the user to the monitor, marks
 * the user centre to reload, and chains the after-login request to AfterLoginResponseCallback. Any
 * other status shows the server's message.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.phonecod.UserCallback;

class LoginResponseCallback extends StringCallback {

    final LoginActivity loginActivity;

    LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A network failure hides the loading view and reopens the click gate; no message is shown.
        loginActivity.dismissLoadingDialog();
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleLoginResponse(String response) {
        loginActivity.dismissLoadingDialog();
        // Reopened before parsing, so the gate is free again whatever the status is.
        ClickBean.getInstance().setCanClick(true);
        if (Constants.DEBUG) {
            Log.e("LoginActivity", "login response:" + response);
        }
        Gson gson = new Gson();
        UserCallback callback = gson.fromJson(response, UserCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            User user = callback.getData();
            AccountStoreManager.getInstance(loginActivity).saveUser(user);
            loginActivity.loginMonitor.IssuedMonitor(user);
            Constants.setUcNeedLoad(true);
            // The user is passed on so that its id can tag the collection rows stored after login.
            NetUtils.afterLogin(loginActivity, String.valueOf(user.getId()), new AfterLoginResponseCallback(this, user));
        } else {
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // the toast.
            Toast.makeText(loginActivity, "" + callback.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
