/*
 * Send button of the gallery's comment dialog. When the text watcher has marked a draft, it clears
 * the draft state, posts the box's text as the logged-in user's comment on the news item, and
 * closes the dialog; the reply goes to the activity's commentCallback.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;

/**
 * Posts the comment, only when there is a draft, and closes the write dialog.
 */
class CommentSubmitListener implements View.OnClickListener {
	final ImageGallayActivity activity;
	final EditText input;
	final Dialog dialog;

	CommentSubmitListener(ImageGallayActivity activity, EditText input, Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasDraft) {
			activity.hasDraft = false;
			activity.commentDraft = "";
			// The text is read from the input box itself, so resetting commentDraft just before
			// does not empty what gets posted.
			NetUtils.doComment(activity, String.valueOf(AccountManager.getInstance(activity).getUser().getId()),
					String.valueOf(activity.newsEntity.getId()), "", input.getText().toString(), activity.commentCallback);
			dialog.dismiss();
		}
	}
}
