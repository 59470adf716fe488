/*
 * Closes the activity's head dialog, reopens the shared click gate so another click can be
 * handled, and requests a garbage collection.
 */
package com.uu.uuzixun.activity.uc;

import android.view.View;

import com.uu.uuzixun.model.localbean.ClickBean;

class UCDismissClickListener implements View.OnClickListener {

    final UCActivity ucActivity;

    UCDismissClickListener(UCActivity ucActivity) {
        this.ucActivity = ucActivity;
    }

    @Override
    public void onClick(View v) {
        ucActivity.headDialog.dismiss();
        ClickBean.getInstance().setCanClick(true);
        System.gc();
    }
}
