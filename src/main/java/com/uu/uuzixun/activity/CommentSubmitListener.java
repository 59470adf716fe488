/*
 * Click handler for the comment dialog's submit control. It posts the typed text through NetUtils
 * for the current user and newsId, then closes the dialog. The server reply goes to the activity's
 * addCommentCallback.
 */
package com.uu.uuzixun.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;

/**
 * 评论提交监听器
 *
 */
class CommentSubmitListener implements View.OnClickListener{

    final CommentActivity commentActivity;
    final EditText commentInput;
    final Dialog commentDialog;

    CommentSubmitListener(CommentActivity who, EditText comment, Dialog dialog){
        commentActivity = who;
        commentInput = comment;
        commentDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // canComment is cleared before the request is sent, so repeated taps send only one comment
        // until something sets the flag true again.
        if (commentActivity.canComment) {
            commentActivity.canComment = false;
            commentActivity.replyTo = "";
            NetUtils.doComment(commentActivity, String.valueOf(AccountManager.getInstance(commentActivity).getUser().getId()), String.valueOf(commentActivity.newsId), "", commentInput.getText().toString(), commentActivity.addCommentCallback);
            commentDialog.dismiss();
        }
    }

}
