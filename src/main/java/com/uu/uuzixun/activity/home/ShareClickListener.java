/*
 * Opens the share dialog for the news item carried by the big-picture bean. The bean is fixed when
 * the listener is built, so each picture needs its own listener.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.localbean.BigPicBean;

/**
 * Share button of the big-picture dialog.
 */
class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;
    final BigPicBean bean;

    ShareClickListener(MainActivity activity, BigPicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showShareDialog(activity, bean.getNewsEntity());
    }
}
