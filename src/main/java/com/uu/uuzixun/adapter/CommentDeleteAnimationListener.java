/*
 * Finishes a comment row's delete once its removal animation ends. It marks the row's view holder
 * for rebuilding, removes the entity from the adapter's list, tells the adapter's listener when
 * that list has become empty, and then refreshes the list.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.uu.uuzixun.model.comment.MyCommentEntity;

class CommentDeleteAnimationListener implements AnimationListener {
    final MyCommentAdapter adapter;
    final View view;
    final MyCommentEntity entity;

    CommentDeleteAnimationListener(MyCommentAdapter adapter, View view, MyCommentEntity entity) {
        this.adapter = adapter;
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view's tag must hold a MyCommentViewHolder, or this cast throws at the end of the
        // animation.
        MyCommentAdapter.MyCommentViewHolder holder = (MyCommentAdapter.MyCommentViewHolder) view.getTag();
        holder.needsRebuild = true;
        adapter.entries.remove(entity);
        // notify once the last comment has been removed
        if (adapter.entries.size() == 0 && adapter.listener != null) {
            adapter.listener.onEmpty();
        }
        // The refresh comes last, so the list redraws from entries that no longer contain the
        // removed comment.
        adapter.notifyDataSetChanged();
    }
}
