/*
 * Handles the splash screen's update check response. When the server reports a newer version than
 * the installed one, its text, download link and version are kept on the activity, and the update
 * dialog is shown with the response's update flag. In every other case, including a network error,
 * startup goes on to the toolbar request.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.model.update.UpdateCallback;
import com.uu.uuzixun.model.update.UpdateEntity;
import com.uu.uuzixun.lib.util.CommonUtil;

class UpdateCheckCallback extends StringCallback {

    final SplashActivity activity;

    UpdateCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseUpdate(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failed update check never blocks startup.
        activity.loadToolbar();
    }

    public void parseUpdate(String update) {
        UpdateCallback callback = new Gson().fromJson(update, UpdateCallback.class);
        if (Constants.DEBUG) Log.e("SplashActivity", "update:" + update);
        // Only status code "0" counts as success; otherwise no dialog shows and startup goes on to
        // the toolbar request.
        if (callback != null && "0".equals(callback.getStatus().getCode())) {
            String softVersion = Device.getSoftVersion(activity);
            UpdateEntity data = callback.getData();
            // These fields are set before the version check, so they hold the server values even
            // when no dialog is shown.
            activity.updateContent = data.getText();
            activity.updateUrl = data.getDownload();
            activity.updateVersion = data.getVersion();
            // Versions compare part by part as numbers: "1.10" is newer than "1.9".
            if (CommonUtil.compareVersion(softVersion, activity.updateVersion) < 0) {
                activity.showUpdateDialog(data.isUpdate());
            } else {
                activity.loadToolbar();
            }
        } else {
            activity.loadToolbar();
        }
    }
}
