/*
 * Posts the string event "photoAlbum" on the default EventBus when the avatar picker's album entry
 * is tapped.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;

import de.greenrobot.event.EventBus;

class PhotoAlbumClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    PhotoAlbumClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("photoAlbum");
    }
}
