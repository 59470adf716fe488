/*
 * Closes the big-picture dialog on a tap and releases the image view's picture first.
 */
package com.uu.uuzixun.activity.home;

import android.app.Dialog;
import android.view.View;

import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;

/**
 * A tap on the still picture frees it and closes the big-picture dialog.
 */
class ScaleImageDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final SubsamplingScaleImageView2 imageView;
    final Dialog dialog;

    ScaleImageDialogClickListener(MainActivity activity, SubsamplingScaleImageView2 imageView, Dialog dialog) {
        this.activity = activity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        imageView.recycle();
        // Closing goes through onBackPressed rather than dismiss, so the dialog closes only if it
        // is cancelable, and it closes as a cancel.
        dialog.onBackPressed();
    }
}
