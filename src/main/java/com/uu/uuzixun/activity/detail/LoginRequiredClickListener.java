/*
 * Gates the write-comment action. A click is accepted only while the shared ClickBean lock is
 * free. The click then takes the lock and opens the write-comment dialog for a logged-in user, or
 * starts LoginActivity with a slide animation otherwise.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Intent;
import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;

class LoginRequiredClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    LoginRequiredClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(ClickBean.getInstance().canClick()) {
            // The lock is taken here, and this class never sets it back.
            ClickBean.getInstance().setCanClick(false);
            if(AccountManager.getInstance(this.activity).getUser() != null) {
                this.activity.showWriteCommentDialog(this.activity);
            } else {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
        }

    }
}
