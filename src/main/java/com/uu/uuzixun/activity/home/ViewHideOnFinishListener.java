/*
 * Hides the view it was given when the image view reports that its first draw has finished. The
 * activity reference is kept but not read.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;

import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;

/**
 * Hides the loading view once the still picture is drawn.
 */
class ViewHideOnFinishListener implements SubsamplingScaleImageView2.OnFirstDrawFinishListener {
    final MainActivity activity;
    final View view;

    ViewHideOnFinishListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.setVisibility(View.GONE);
    }
}
