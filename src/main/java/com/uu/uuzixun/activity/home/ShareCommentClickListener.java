/*
 * Guards the opening of the comment screen with the shared ClickBean flag, so repeated taps start
 * the screen only once.
 */
package com.uu.uuzixun.activity.home;

import android.content.Intent;
import android.view.View;

import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;

/**
 * Comment button of the big-picture dialog: opens the comments of the picture's item.
 */
class ShareCommentClickListener implements View.OnClickListener {
    final MainActivity activity;
    final BigPicBean bean;

    ShareCommentClickListener(MainActivity activity, BigPicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // The flag is cleared before the screen starts, and this class never sets it back.
            // CanClickOnSuccessCallback sets it to true after a successful request; until then,
            // every guarded click is ignored.
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(activity, CommentActivity.class);
            // aid is passed as it is, while the numeric id is sent as a String under comId.
            intent.putExtra("aid", bean.getNewsEntity().getAid());
            intent.putExtra("comId", String.valueOf(bean.getNewsEntity().getId()));
            activity.startActivity(intent);
        }
    }
}
