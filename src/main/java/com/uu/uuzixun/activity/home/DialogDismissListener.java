/*
 * Cleans up after the still-picture dialog: the zoomable view releases its image, a
 * "change_statusbar_false" event is posted on the default EventBus, and a garbage collection is
 * requested.
 */
package com.uu.uuzixun.activity.home;

import android.content.DialogInterface;

import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;

import de.greenrobot.event.EventBus;

/**
 * The still-picture dialog closed: its bitmaps are freed and the status bar tint comes back.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    final SubsamplingScaleImageView2 imageView;

    DialogDismissListener(MainActivity activity, SubsamplingScaleImageView2 imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        imageView.recycle();
        EventBus.getDefault().post("change_statusbar_false");
        // System.gc is only a hint, so the runtime may not collect at once.
        System.gc();
    }
}
