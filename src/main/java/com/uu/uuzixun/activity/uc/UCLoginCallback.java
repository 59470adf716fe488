package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.phonecod.UserCallback;
import com.uu.uuzixun.model.account.AccountManager;

class UCLoginCallback extends StringCallback {
    final UCActivity activity;

    UCLoginCallback(UCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failed upload deletes the image file as an answer does and tells the user; the account
        // stays as it was.
        if (this.activity.imageFile != null) {
            this.activity.imageFile.delete();
            this.activity.imageFile = null;
        }
        Toast.makeText(this.activity, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    public void handleLoginResponse(String response) {
        if (Constants.DEBUG) {
            Log.e("UCActivity", "response:" + response);
        }
        UserCallback userCallback = new Gson().fromJson(response, UserCallback.class);
        // An error answer carries no user, so it is taken as a failed upload and the account is
        // kept.
        if (!"0".equals(userCallback.getStatus().getCode())) {
            onError(null, null);
            return;
        }
        // The image file is deleted for every parsed response, before the user data is read. It is
        // forgotten too, so closing the avatar picker later sends no deleted file.
        if (this.activity.imageFile != null) {
            this.activity.imageFile.delete();
            this.activity.imageFile = null;
        }
        this.activity.user = userCallback.getData();
        // The user is saved before the final "login" call, so the stored account is current by
        // then.
        AccountStoreManager.getInstance(this.activity).saveUser(this.activity.user);
        AccountManager.getInstance(this.activity).setUser(this.activity.user);
        de.greenrobot.event.EventBus.getDefault().post("login");
    }
}
