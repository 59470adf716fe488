/*
 * Opens the comment screen for the article shown in an ArticleDetailActivity when a forward swipe
 * is detected, passing the article's aid and its numeric id converted to a string as comId.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Intent;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.base.GestureHelper;
import com.uu.uuzixun.model.localbean.ClickBean;

class CommentActionListener implements GestureHelper.SwipeCallback {

    final ArticleDetailActivity activity;

    CommentActionListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForwardSwipe() {
        // The shared ClickBean flag is cleared before navigating so that repeated swipes cannot
        // start several comment screens; nothing in this class sets it back to true.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent mIntent = new Intent(activity, CommentActivity.class);
            mIntent.putExtra("aid", activity.article.getAid());
            mIntent.putExtra("comId", String.valueOf(activity.article.getId()));
            activity.startActivity(mIntent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        }
    }
}
