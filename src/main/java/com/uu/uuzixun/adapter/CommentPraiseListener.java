/*
 * Handles a tap on a comment's like button. A logged-out user is sent to login. Otherwise the
 * shared ClickBean flag is closed. A first like marks the comment, sends the request, raises the
 * count and plays a scale animation; that animation's listener redraws the row when it ends. A
 * repeat tap redraws the row, shows an already-liked toast and reopens the flag.
 */
package com.uu.uuzixun.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.ClickBean;

class CommentPraiseListener implements OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    final CommentAdapter.CommentViewHolder holder;
    final View view;
    final int position;

    CommentPraiseListener(CommentAdapter adapter, Comment comment,
            CommentAdapter.CommentViewHolder holder, View view, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            User user = AccountManager.getInstance(adapter.context).getUser();
            // The login redirect returns before the flag is closed, so taps stay allowed
            // afterwards.
            if (user == null) {
                Intent intent = new Intent(adapter.context,
                        LoginActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            // On the new-like path nothing in this method reopens the flag; only the already-liked
            // branch does so directly.
            ClickBean.getInstance().setCanClick(false);
            if (!comment.isPraised()) {
                // The comment is marked and its count raised locally without waiting for the
                // server, so the row shows the like at once; a count of 4 becomes 5.
                comment.setIsPraised(true);
                NetUtils.doPraise(adapter.context,
                        String.valueOf(comment.getId()),
                        String.valueOf(user.getId()), "0", adapter.clickCallback);
                comment.setPraiseCnt(comment.getPraiseCnt() + 1);
                Animation anim = AnimationUtils.loadAnimation(
                        adapter.context, R.anim.scale_anim);
                this.holder.praiseIcon.setAnimation(anim);
                this.holder.firstLine.setAnimation(anim);
                // One animation object is attached to both the icon and the first-line view; its
                // listener reads holder, view and position back from this listener.
                anim.setAnimationListener(new PraiseAnimationListener(this));
                anim.start();
            } else {
                //更新状态
                adapter.refreshPraise(view, position);
                Toast.makeText(adapter.context, "您已经赞过了", Toast.LENGTH_SHORT).show();
                ClickBean.getInstance().setCanClick(true);
            }
        }
    }
}
