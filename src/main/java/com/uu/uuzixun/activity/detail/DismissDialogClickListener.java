/*
 * A click handler that closes the activity's commentDialog by calling dismiss on it, whichever
 * view was clicked.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    DismissDialogClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.commentDialog.dismiss();
    }
}
