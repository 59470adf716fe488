/*
 * Expands a truncated comment on click by hiding its "more" bar and lifting the text view's line
 * limit.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class CommentExpandListener implements OnClickListener {
    final MyCommentAdapter adapter;
    final MyCommentAdapter.MyCommentViewHolder holder;

    CommentExpandListener(MyCommentAdapter adapter, MyCommentAdapter.MyCommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.moreLayout.setVisibility(View.GONE);
        // 999 lines acts as a practically unlimited cap for a single comment.
        holder.contentView.setMaxLines(999);
    }
}
