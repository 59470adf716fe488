/*
 * Expands a truncated comment when its "more" control is tapped, by hiding the expand layout and
 * raising the content view's line limit to 999 so the full text shows.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

class CommentMoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    CommentMoreClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        holder = commentViewHolder;
        adapter = commentAdapter;
    }

    @Override
    public void onClick(View view) {
        holder.expandLayout.setVisibility(View.GONE);
        holder.contentView.setMaxLines(999);
    }
}
