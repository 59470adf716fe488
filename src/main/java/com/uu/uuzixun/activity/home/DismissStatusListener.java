/*
 * When the GIF dialog is dismissed, it posts "change_statusbar_false" to the default EventBus and
 * asks for a garbage collection; unlike DialogDismissListener, it has no image view to recycle.
 */
package com.uu.uuzixun.activity.home;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

/**
 * The GIF dialog closed: the status bar, blackened while it showed, gets its theme tint back.
 */
class DismissStatusListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    DismissStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post("change_statusbar_false");
        System.gc();
    }
}
