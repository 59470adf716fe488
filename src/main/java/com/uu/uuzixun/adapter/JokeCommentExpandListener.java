/*
 * Expands a collapsed joke comment on click by hiding its expand bar and raising the text line
 * limit to 999.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class JokeCommentExpandListener implements OnClickListener {
    final JokeCommentAdapter adapter;
    final JokeCommentAdapter.JokeCommentViewHolder holder;

    JokeCommentExpandListener(JokeCommentAdapter adapter,
            JokeCommentAdapter.JokeCommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Hiding the bar means it cannot be tapped again once the full text shows.
        holder.expandLayout.setVisibility(View.GONE);
        holder.contentView.setMaxLines(999);
    }
}
