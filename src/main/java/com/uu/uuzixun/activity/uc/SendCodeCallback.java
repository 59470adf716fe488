/*
 * Handles the reply to a verification code request. Every reply or error reopens the click gate.
 * Status "0" starts the activity's countdown timer, and any other status shows the code_fail
 * message.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.phonecod.CodeCallback;

class SendCodeCallback extends StringCallback {

    final LoginActivity loginActivity;

    SendCodeCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        handleSendCodeResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleSendCodeResponse(String response) {
        // Reopened before parsing, so the gate is free again whatever the status is.
        ClickBean.getInstance().setCanClick(true);
        Gson gson = new Gson();
        CodeCallback callback = gson.fromJson(response, CodeCallback.class);
        if (!"0".equals(callback.getStatus().getCode())) {
            Toast.makeText(loginActivity, R.string.code_fail, Toast.LENGTH_SHORT).show();
        } else {
            loginActivity.countDownTimer.start();
        }
    }
}
