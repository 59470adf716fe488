/*
 * Closes the given big-picture dialog on any click, which also runs whatever dismiss listener the
 * dialog has.
 */
package com.uu.uuzixun.activity.home;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on the GIF closes the big-picture dialog.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
