/*
 * Handles the back control on the comment screen. It works behind the shared ClickBean lock, and a
 * click on head_view closes the activity with a slide-out-right exit animation.
 */
package com.uu.uuzixun.activity.uc;

import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.model.localbean.ClickBean;

class MyCommentBackClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentBackClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.head_view:
                    this.activity.finish();
                    // This call has to come right after finish to replace the exit animation; 0
                    // means no enter animation.
                    this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                    ClickBean.getInstance().setCanClick(true);
                    return;
                // Any other id returns with the lock still taken by this click.
                default:
                    return;
            }
        }
    }
}
