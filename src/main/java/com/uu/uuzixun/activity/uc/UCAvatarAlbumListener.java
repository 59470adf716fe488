/*
 * Opens the photo album through ImageUploadUtil for the given activity when clicked; the
 * UCActivity reference is stored but not read.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Activity;
import android.view.View;

import com.uu.uuzixun.lib.util.ImageUploadUtil;

class UCAvatarAlbumListener implements View.OnClickListener {

    final UCActivity ucActivity;
    final Activity activity;

    UCAvatarAlbumListener(UCActivity ucActivity, Activity activity) {
        this.ucActivity = ucActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageUploadUtil.photoAlbum(activity);
    }
}
