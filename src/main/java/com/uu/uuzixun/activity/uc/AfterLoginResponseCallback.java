/*
 * Handles the reply to the request that LoginResponseCallback sends after a successful login. On
 * status "0" with a non-empty id list, the local MyCol table is replaced by one row per id for
 * this user. A toast is then shown and an interstitial ad is loaded. The ad's listener closes the
 * login activity. A network error does nothing here, so the login activity stays open.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;

import com.google.gson.Gson;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.single.AfterLoginCallback;
import com.uu.uuzixun.view.toast.NormalToast;

import db.bean.MyCol;

import java.util.ArrayList;
import java.util.List;

class AfterLoginResponseCallback extends StringCallback {

    /**
     * Gives access to the login activity, which is used as the context for the database, the toast
     * and the ad.
     */
    final LoginResponseCallback loginCallback;
    final User user;

    AfterLoginResponseCallback(LoginResponseCallback loginCallback, User user) {
        this.loginCallback = loginCallback;
        this.user = user;
    }

    @Override
    public void onResponse(String response) {
        handleAfterLoginResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    public void handleAfterLoginResponse(String response) {
        Log.d("LoginActivity", "after:" + response);
        AfterLoginCallback callback = new Gson().fromJson(response, AfterLoginCallback.class);
        // An empty body parses to null and, like a failed status, leaves the local table as it is.
        if (callback != null && "0".equals(callback.getStatus().getCode())) {
            //清除本地用户收藏
            List<Long> aids = callback.getData().getAids();
            if (aids != null && aids.size() > 0) {
                List<MyCol> myCols = new ArrayList<>();
                for (long aid : aids) {
                    myCols.add(new MyCol(String.valueOf(user.getId()), String.valueOf(aid)));
                }
                // The delete runs only when the list has entries, so an empty or missing list
                // keeps the old rows. For example, ids [5, 9] for user 3 become rows (3, 5) and
                // (3, 9).
                DBUtils.getInstance(loginCallback.loginActivity).getMyColDao().deleteAll();
                DBUtils.getInstance(loginCallback.loginActivity).getMyColDao().insertInTx(myCols);
            }
        }

        NormalToast.getInstance().show(loginCallback.loginActivity, "登录成功");

        InterstitialAD interstitialAd = new InterstitialAD(loginCallback.loginActivity, "YOUR_APP_ID", "YOUR_POS_ID");
        // Passing this callback lets the listener reach the login activity and finish it when the
        // ad closes or fails to load.
        interstitialAd.setADListener(new InterstitialAdListener(this, interstitialAd));
        interstitialAd.loadAD();
    }
}
