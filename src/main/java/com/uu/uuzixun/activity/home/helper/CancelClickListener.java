/*
 * Handles the avatar picker's cancel entry. Dismissing the dialog fires its HeadDismissListener,
 * then the shared click gate reopens and a garbage collection is requested.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;

import com.uu.uuzixun.model.localbean.ClickBean;

class CancelClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    CancelClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.headDialog.dismiss();
        ClickBean.getInstance().setCanClick(true);
        System.gc();
    }
}
