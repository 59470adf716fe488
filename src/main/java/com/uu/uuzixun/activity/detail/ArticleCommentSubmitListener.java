/*
 * Send-button listener of the article comment dialog. It posts the typed text through
 * NetUtils.doComment with the logged-in user's id, the article's id and an empty third argument.
 * The reply goes to the activity's commentCallback, and the dialog then closes. While
 * commentEdited is unset, a tap does nothing and the dialog stays open.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;

class ArticleCommentSubmitListener implements View.OnClickListener {

    final ArticleDetailActivity activity;
    final EditText editText;
    final Dialog dialog;

    ArticleCommentSubmitListener(ArticleDetailActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sends only when commentEdited is set. Clearing it first keeps a second tap from posting
        // the same text again.
        if (activity.commentEdited) {
            activity.commentEdited = false;
            activity.commentText = "";
            // Text is read from editText, not commentText. getUser() must be non-null here.
            NetUtils.doComment(activity, String.valueOf(AccountManager.getInstance(activity).getUser().getId()),
                    String.valueOf(activity.article.getId()), "",
                    editText.getText().toString(), activity.commentCallback);
            // The dialog closes as soon as the request is sent, without waiting for the reply.
            dialog.dismiss();
        }
    }
}
