/*
 * Sends the typed comment for the item shown in a JokeDetailActivity when the send button is
 * tapped, then closes the input dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;

class CommentSendListener implements View.OnClickListener {

    final JokeDetailActivity activity;
    final EditText input;
    final Dialog dialog;

    CommentSendListener(JokeDetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //发送评论

        if (activity.hasDraft) {
            // Acts only while the activity's hasDraft flag is set. The flag and the draft are
            // cleared before the request, so a second tap does nothing. The third argument is sent
            // empty, and the result goes to the activity's addCommentCallback.
            activity.hasDraft = false;
            activity.commentDraft = "";
            NetUtils.doComment(activity, String.valueOf(AccountManager.getInstance(activity).getUser().getId()),
                    String.valueOf(activity.news.getId()), "", input.getText().toString(), activity.addCommentCallback);
            //点击发送之后关闭弹窗
            dialog.dismiss();
        }
    }
}
