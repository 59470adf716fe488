/*
 * Handles a tap on a joke comment's like button. A logged-out user is sent to login. Otherwise the
 * shared click flag is closed. A first like marks the comment, sends the request with the
 * adapter's clickCallback and raises the count, while a repeat tap shows an already-liked toast
 * and reopens the flag. Both branches end by redrawing the row.
 */
package com.uu.uuzixun.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.ClickBean;

class JokeCommentPraiseListener implements OnClickListener {

    final JokeCommentAdapter adapter;
    final Comment comment;
    final View view;
    final int position;

    JokeCommentPraiseListener(JokeCommentAdapter adapter, Comment comment, View view, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            User user = AccountManager.getInstance(adapter.context).getUser();
            if (user == null) {
                Intent intent = new Intent(adapter.context,
                        LoginActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            // On a new like the flag stays closed when this method returns; only the already-liked
            // branch reopens it here.
            ClickBean.getInstance().setCanClick(false);
            if (!comment.isPraised()) {
                comment.setIsPraised(true);
                NetUtils.doPraise(adapter.context,
                        String.valueOf(comment.getId()),
                        String.valueOf(user.getId()), "0", adapter.clickCallback);
                // The count is raised locally right after the request is sent, not when the reply
                // arrives; 7 becomes 8.
                comment.setPraiseCnt(comment.getPraiseCnt() + 1);
            } else {
                Toast.makeText(adapter.context, "您已经赞过了", Toast.LENGTH_SHORT).show();
                ClickBean.getInstance().setCanClick(true);
            }
            // No animation runs here, unlike the comment list's like handler, so the row is
            // redrawn at once with the new count or state.
            adapter.refreshPraise(view, position);
        }
    }
}
