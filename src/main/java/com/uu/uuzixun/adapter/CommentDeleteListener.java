/*
 * Deletes one of the user's comments on click: it starts the row's removal animation, drops the
 * comment from the local cache keyed by article id and content, and sends the delete request with
 * the adapter's callback.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.comment.MyCommentEntity;

class CommentDeleteListener implements OnClickListener {
    final MyCommentAdapter adapter;
    final View view;
    final MyCommentEntity entity;

    CommentDeleteListener(MyCommentAdapter adapter, View view, MyCommentEntity entity) {
        this.adapter = adapter;
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The row is animated away at once, without waiting for the server reply that the callback
        // handles.
        adapter.animateRemove(view, entity);
        Constants.delCommentCache(String.valueOf(entity.getAid()), entity.getContent());
        NetUtils.delComment(adapter.context,
                String.valueOf(entity.getId()),
                adapter.callback);
    }
}
