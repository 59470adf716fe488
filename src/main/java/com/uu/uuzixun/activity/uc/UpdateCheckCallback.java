/*
 * Handles the server's reply to an update check. Every reply or error reopens the click gate. On
 * status "0", the update text, download address and latest version are copied into UCActivity for
 * its update dialog. The dialog is shown only when the installed version is older; otherwise a
 * toast says the app is up to date.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.update.UpdateCallback;
import com.uu.uuzixun.model.update.UpdateEntity;
import com.uu.uuzixun.lib.util.CommonUtil;

class UpdateCheckCallback extends StringCallback {

    final UCActivity ucActivity;

    UpdateCheckCallback(UCActivity ucActivity) {
        this.ucActivity = ucActivity;
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleUpdateResponse(String response) {
        ClickBean.getInstance().setCanClick(true);
        Gson gson = new Gson();
        UpdateCallback updateCallback = gson.fromJson(response, UpdateCallback.class);
        if (Constants.DEBUG) {
            Log.e("UCActivity", "update:" + response);
        }
        // Any other status returns without any message.
        if ("0".equals(updateCallback.getStatus().getCode())) {
            String currentVersion = Device.getSoftVersion(ucActivity);
            UpdateEntity entity = updateCallback.getData();
            // These fields are set even when no update is offered, so they always hold the last
            // successful reply.
            ucActivity.updateContent = entity.getText();
            ucActivity.downloadUrl = entity.getDownload();
            ucActivity.latestVersion = entity.getVersion();
            // Versions compare part by part as numbers. An update is offered only when the current
            // version is older than the latest, e.g. "1.9.0" before "1.10.0".
            if (CommonUtil.compareVersion(currentVersion, ucActivity.latestVersion) < 0) {
                ucActivity.showUpdateDialog(entity.isUpdate());
            } else {
                Toast.makeText(ucActivity, "已经是最新版本了！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
