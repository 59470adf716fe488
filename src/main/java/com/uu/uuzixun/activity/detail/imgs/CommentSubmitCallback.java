/*
 * Handles the reply to a comment posted from the picture gallery. The body is parsed with Gson; on
 * success the comment goes into the per-article cache keyed by aid before CommentActivity is
 * opened with aid and the news id as comId. Errors and non-zero codes do nothing.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.content.Intent;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.AddCommentCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.view.toast.NormalToast;

/**
 * The reply to a posted comment: on status "0" the comment is cached (unless its id is 1), a
 * toast confirms it and the comment list opens.
 */
class CommentSubmitCallback extends StringCallback {
	final ImageGallayActivity activity;

	CommentSubmitCallback(ImageGallayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(okhttp3.Call call, Exception e) {
	}

	@Override
	public void onResponse(String response) {
		AddCommentCallback callback = new Gson().fromJson(response, AddCommentCallback.class);
		if ("0".equals(callback.getStatus().getCode())) {
			Comment comment = callback.getData();
			String aid = activity.newsEntity.getAid();
			// Comparing the id as text makes the check work whatever numeric type getId returns.
			if (!"1".equals(String.valueOf(comment.getId()))) {
				Constants.addCommentCache(aid, comment);
			}
			NormalToast.getInstance().show(activity, "评论成功！");
			Intent intent = new Intent(activity, CommentActivity.class);
			intent.putExtra("aid", aid);
			intent.putExtra("comId", String.valueOf(activity.newsEntity.getId()));
			activity.startActivity(intent);
			// The slide-in-from-right pair is applied right after startActivity, which is where it
			// takes effect for this transition.
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		}
	}
}
