/*
 * Starts the camera through ImageUploadUtil when clicked and keeps the returned value in the
 * activity's pendingUri, so it can be read when the result comes back.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Activity;
import android.view.View;

import com.uu.uuzixun.lib.util.ImageUploadUtil;

class UCAvatarCameraListener implements View.OnClickListener {

    final UCActivity ucActivity;
    final Activity activity;

    UCAvatarCameraListener(UCActivity ucActivity, Activity activity) {
        this.ucActivity = ucActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ucActivity.pendingUri = ImageUploadUtil.camera(activity);
    }
}
