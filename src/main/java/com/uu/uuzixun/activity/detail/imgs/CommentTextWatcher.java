/*
 * Copies the gallery comment box into the activity after every edit: the text becomes
 * commentDraft, hasDraft records whether it is non-empty, and the send button's background follows
 * that flag.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * Keeps the unsent comment as the draft and shows the send button active while there is text.
 */
class CommentTextWatcher implements TextWatcher {
	final ImageGallayActivity activity;
	final TextView sendView;

	CommentTextWatcher(ImageGallayActivity activity, TextView sendView) {
		this.activity = activity;
		this.sendView = sendView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.commentDraft = s.toString();
		// CommentSubmitListener posts only while hasDraft is true, so an empty box leaves the send
		// button doing nothing.
		activity.hasDraft = s.length() > 0;
		sendView.setBackgroundResource(activity.hasDraft ? R.drawable.bg_send_comment2 : R.drawable.bg_send_comment);
	}
}
