/*
 * Mirrors the comment box into its detail screen as the user types: after every edit the whole
 * text becomes that screen's draft, a non-empty test sets its draft flag, and the send button's
 * background switches between its two drawables. The three package constructors each fill one
 * owner slot and leave the others null, and afterTextChanged checks the slots in article, joke,
 * video order.
 */
package com.uu.uuzixun.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * Keeps the unsent comment as the owner's draft and shows the send button active while there is
 * text. One of the three owners is set.
 */
class CommentTextWatcher implements TextWatcher {

    /**
     * Each constructor sets only one of these three, and afterTextChanged falls through to video
     * when article and joke are both null.
     */
    final ArticleDetailActivity article;
    final JokeDetailActivity joke;
    final VideoDetailActivity video;
    final TextView sendView;

    CommentTextWatcher(ArticleDetailActivity activity, TextView sendView) {
        this(activity, null, null, sendView);
    }

    CommentTextWatcher(JokeDetailActivity activity, TextView sendView) {
        this(null, activity, null, sendView);
    }

    CommentTextWatcher(VideoDetailActivity activity, TextView sendView) {
        this(null, null, activity, sendView);
    }

    private CommentTextWatcher(ArticleDetailActivity article, JokeDetailActivity joke, VideoDetailActivity video, TextView sendView) {
        this.article = article;
        this.joke = joke;
        this.video = video;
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
        String text = s.toString();
        // An empty box, such as after the text is cleared, gives false, which also turns the
        // button back to bg_send_comment.
        boolean edited = text.length() > 0;
        if (article != null) {
            article.commentText = text;
            article.commentEdited = edited;
        } else if (joke != null) {
            joke.commentDraft = text;
            joke.hasDraft = edited;
        } else {
            video.commentDraft = text;
            video.draftSaved = edited;
        }
        sendView.setBackgroundResource(edited ? R.drawable.bg_send_comment2 : R.drawable.bg_send_comment);
    }
}
