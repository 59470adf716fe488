/*
 * Closes the dialog it was built with when the bound view is clicked; the activity reference is
 * stored but not read here.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UCActivity ucActivity;
    final Dialog dialog;

    DialogDismissClickListener(UCActivity ucActivity, Dialog dialog) {
        this.ucActivity = ucActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
