/*
 * Text watcher on the comment dialog's input. After each edit it writes the whole text to
 * CommentActivity.replyTo, so the draft outlives the dialog. It sets canComment to whether the
 * text is non-empty and switches the send button between bg_send_comment2 (sendable) and
 * bg_send_comment.
 */
package com.uu.uuzixun.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * 评论输入监听
 * Keeps the typed text as the draft, allows sending only while there is text, and gives the send
 * button the matching background.
 */
class CommentTextWatcher implements TextWatcher {

    final CommentActivity commentActivity;
    final TextView sendView;

    CommentTextWatcher(CommentActivity who, TextView send) {
        commentActivity = who;
        sendView = send;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        commentActivity.replyTo = s.toString();
        commentActivity.canComment = s.length() > 0;
        sendView.setBackgroundResource(commentActivity.canComment ? R.drawable.bg_send_comment2 : R.drawable.bg_send_comment);
    }
}
