/*
 * A status-0 page is added to dialogComments after the hot rows. On the first page only, comments
 * from the local cache are merged in, flagged, after the hot rows and ahead of the server page. A
 * page with rows ends with handler message 3. An empty page shows the no-data view when the dialog
 * has no rows yet, or switches the footer to type 1 when rows exist, but only while the dialog is
 * open. A non-zero status changes nothing.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.comment.CommentCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Handles one page of newer comments, shown in the dialog list after the hot comments. pageCursor
 * holds the key for the next page.
 */
class CommentPageCallback extends StringCallback {
    final VideoDetailActivity activity;

    CommentPageCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failed page frees the next request, and the footer leaves its loading state.
        this.activity.loadingComments = false;
        // Only footer type 0 is switched to 2. Other footer types are kept.
        if(this.activity.dialogListView.getFootType() == 0) {
            this.activity.dialogListView.setFooterView(2);
        }
    }

    @Override
    public void onResponse(String response) {
        this.handleCommentPage(response);
    }

    public void handleCommentPage(String pageCommentsJson) {
        CommentCallback pageCommentCallback = new Gson().fromJson(pageCommentsJson, CommentCallback.class);
        if("0".equals(pageCommentCallback.getStatus().getCode())) {
            // Cleared on any status-0 reply, which lets VideoLoadMoreListener request again. Any other
            // code leaves loading set.
            this.activity.loadingComments = false;
            if(pageCommentCallback.getData() != null && pageCommentCallback.getData().size() > 0) {
                if(this.activity.dialogListView.getFootType() == 0) {
                    this.activity.dialogListView.setFooterView(2);
                }

                // The cursor moves only when the page has rows, so an empty page keeps the
                // previous cursor.
                this.activity.pageCursor = pageCommentCallback.getNext().getNext_time();
                // replyComments is empty only before the first page, so cache merging happens
                // once. Later pages are appended to the dialog rows.
                if(this.activity.replyComments.size() < 1) {
                    this.activity.replyComments = pageCommentCallback.getData();
                    List<Comment> caches = Constants.getCommentCache(this.activity.newsEntity.getAid());
                    if(caches != null && caches.size() > 0) {
                        // last position of a loaded comment that is also in the local cache
                        int existsIndex = -1;
                        boolean found = false;

                        // Each id is checked against the cache with containsCommentId. A miss
                        // leaves found false and existsIndex at -1.
                        for(int j = 0; j < this.activity.replyComments.size(); ++j) {
                            Comment comment = this.activity.replyComments.get(j);
                            if(this.activity.containsCommentId(String.valueOf(comment.getId()), caches)) {
                                existsIndex = j;
                                found = true;
                            }
                        }

                        if(found) {
                            // Nothing is merged when the match is at index 0 with a one-item
                            // cache, or when existsIndex equals caches.size(). Otherwise cache
                            // entries from existsIndex + 1 onward are taken. For example,
                            // existsIndex 1 with 4 cached items takes caches[2] and caches[3].
                            if(existsIndex <= 0 && caches.size() == 1 || existsIndex == caches.size()) {
                                Log.e("CommentActivity", "has flag no cache");
                            } else {
                                Log.e("CommentActivity", "has flag cache " + existsIndex);
                                ArrayList<Comment> newerComments = new ArrayList<>();

                                for(int i = existsIndex + 1; i < caches.size(); ++i) {
                                    Comment tempComment = caches.get(i);
                                    // Each entry taken is flagged -1. After the reversal, the
                                    // first entry is reflagged 1, so [c2, c3] becomes c3 with flag
                                    // 1 followed by c2 with flag -1.
                                    tempComment.setFlag(-1);
                                    newerComments.add(tempComment);
                                }

                                if(newerComments.size() > 0) {
                                    Collections.reverse(newerComments);
                                    newerComments.get(0).setFlag(1);
                                    // The newer cached rows go right after the hot rows, ahead of
                                    // the server page appended below.
                                    this.activity.dialogComments.addAll(this.activity.hotComments.size(), newerComments);
                                }
                            }
                        } else {
                            // When no loaded comment is in the cache, every cached comment is
                            // inserted in cache order after the hot rows. For example, 2 hot rows
                            // and cache [A, B] put A at 2 and B at 3.
                            for(int i = 0; i < caches.size(); ++i) {
                                int insertIndex = i + this.activity.hotComments.size();
                                this.activity.dialogComments.add(insertIndex, caches.get(i));
                            }
                        }

                        // The server's first page always follows the hot rows and any merged
                        // cached rows.
                        this.activity.dialogComments.addAll(this.activity.dialogComments.size(), this.activity.replyComments);
                    } else {
                        this.activity.dialogComments.addAll(this.activity.dialogComments.size(), this.activity.replyComments);
                    }
                } else {
                    // Later pages are plain appends with no cache check.
                    this.activity.dialogComments.addAll(this.activity.dialogComments.size(), pageCommentCallback.getData());
                }

                this.activity.handler.sendEmptyMessage(3);
            } else if(this.activity.dialogComments.size() < 1) {
                if(this.activity.commentOpened) {
                    this.activity.commentLoadingView.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                }
            } else if(this.activity.commentOpened) {
                this.activity.dialogListView.setFooterView(1);
            }
        }

    }

}
