/*
 * Posts the string event "camera" on the default EventBus when the avatar picker's camera entry is
 * tapped.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;

import de.greenrobot.event.EventBus;

class CameraClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    CameraClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("camera");
    }
}
