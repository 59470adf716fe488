package com.uu.uuzixun.activity.home.helper;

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

/**
 * Response to the avatar upload: parses the returned user, deletes the local image, then, on
 * success, replaces and persists the fragment's user; a failure is told.
 */
class UserInfoCallback extends StringCallback {
    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed upload leaves user and headFile unchanged, and says it failed.
     */
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (Constants.DEBUG) {
            Log.e("UCActivity", "response:" + response);
        }
        UserCallback result = new Gson().fromJson(response, UserCallback.class);
        // The local image is deleted whatever the response contains, and forgotten, so closing the
        // avatar picker later sends no deleted file.
        if (fragment.headFile != null)
            fragment.headFile.delete();
        fragment.headFile = null;
        // An error answer carries no user, so the one kept stays.
        if ("0".equals(result.getStatus().getCode())) {
            fragment.user = result.getData();
            AccountStoreManager.getInstance(fragment.getActivity()).saveUser(fragment.user);
            AccountManager.getInstance(fragment.getActivity()).setUser(fragment.user);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
