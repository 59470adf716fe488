/*
 * Handles the submit click in the write-comment dialog. When a draft is flagged as saved, it
 * clears the draft state and shows the full-page loading view if the comment dialog is closed. It
 * then sends the typed text as a comment for the current user and video, and dismisses the dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;

class CommentSubmitListener implements View.OnClickListener {
    final VideoDetailActivity activity;
    final EditText commentInput;
    final Dialog dialog;

    CommentSubmitListener(VideoDetailActivity activity, EditText commentInput, Dialog dialog) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A click made while draftSaved is false does nothing, and the dialog stays open.
        if(this.activity.draftSaved) {
            this.activity.draftSaved = false;
            this.activity.commentDraft = "";
            if(!this.activity.commentOpened) {
                this.activity.scrollView.setVisibility(View.INVISIBLE);
                this.activity.loadingView.setVisibility(View.VISIBLE);
            }

            // The reply is delivered to the activity's addCommentCallback.
            NetUtils.doComment(this.activity, String.valueOf(AccountManager.getInstance(this.activity).getUser().getId()), String.valueOf(this.activity.newsEntity.getId()), "", this.commentInput.getText().toString(), this.activity.addCommentCallback);
            this.dialog.dismiss();
        }

    }
}
