/*
 * Clears commentOpened whenever the dialog is dismissed, so later comment replies take the
 * inline-list path.
 */
package com.uu.uuzixun.activity.detail;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final VideoDetailActivity activity;

    DialogDismissListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.commentOpened = false;
    }
}
