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

/**
 * Handles a page of new comments. On the first page, cached comments posted from this device are
 * merged in before the server list. Later pages only append and update the footer.
 */
class NewCommentsCallback extends StringCallback {

    final JokeDetailActivity activity;

    NewCommentsCallback(JokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        // A failed page frees the next request, as a reply does, and the first load shows the hot
        // comments it has, as an empty page does.
        activity.loadingPage = false;
        if (activity.listView.getFootType() == 0) {
            activity.listView.setFooterView(2);
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(String response) {
        onNewCommentsLoaded(response);
    }

    public void onNewCommentsLoaded(String response) {
        if (Constants.DEBUG) {
            Log.e("CommentActivity", "new:" + response);
        }
        // Cleared before parsing, so any response lets LoadMoreListener request the next page.
        activity.loadingPage = false;
        CommentCallback result = new Gson().fromJson(response, CommentCallback.class);
        if ("0".equals(result.getStatus().getCode())) {
            List<Comment> list = result.getData();
            // A next_time of "0" keeps the previous cursor. Any other value becomes the cursor for
            // the next request.
            if (!"0".equals(result.getNext().getNext_time())) {
                activity.pageCursor = result.getNext().getNext_time();
            }
            // firstPageLoaded is false only for the first page. It flips here and stays true, so
            // later responses take the paging branch.
            if (!activity.firstPageLoaded) {
                activity.firstPageLoaded = true;
                List<Comment> cache = Constants.getCommentCache(activity.aid);
                if (list.size() > 0) {
                    if (cache != null && cache.size() > 0) {
                        boolean cacheIn = false;
                        int lastMatch = -1;
                        // lastMatch ends as the index in list of the last server comment also found in
                        // the cache, or -1 if none match.
                        for (int i = 0; i < list.size(); i++) {
                            Comment comment = list.get(i);
                            if (activity.containsComment(String.valueOf(comment.getId()), cache)) {
                                cacheIn = true;
                                lastMatch = i;
                            }
                        }
                        if (cacheIn) {
                            // Flags only list[0] when lastMatch equals cache.size(), or when lastMatch is 0 and
                            // the cache holds one entry. Otherwise the cache entries after index
                            // lastMatch are inserted, reversed, after the hot comments. Example: cache of
                            // 3 and lastMatch 0 inserts [cache[2], cache[1]], with cache[2] flagged 1.
                            if (((lastMatch > 0 || cache.size() != 1) && lastMatch != cache.size()) != true) {
                                list.get(0).setFlag(1);
                            } else {
                                List<Comment> newerComments = new ArrayList<Comment>();
                                for (int i = lastMatch + 1; i < cache.size(); i++) {
                                    Comment comment = cache.get(i);
                                    comment.setFlag(-1);
                                    newerComments.add(comment);
                                }
                                if (newerComments.size() > 0) {
                                    Collections.reverse(newerComments);
                                    newerComments.get(0).setFlag(1);
                                    activity.comments.addAll(activity.hotCount, newerComments);
                                } else {
                                    list.get(0).setFlag(1);
                                }
                            }
                        } else {
                            // When no server comment is cached, the whole cache goes between the
                            // hot comments and the server list. Its first entry carries flag 1.
                            cache.get(0).setFlag(1);
                            activity.comments.addAll(activity.hotCount, cache);
                        }
                    } else {
                        list.get(0).setFlag(1);
                    }
                    // Server comments always go last, behind hot and cached ones.
                    activity.comments.addAll(activity.comments.size(), list);
                    activity.loadingView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessage(1);
                } else if (cache != null && cache.size() > 0) {
                    activity.comments.addAll(cache);
                    activity.loadingView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessage(1);
                } else if (activity.comments.size() == 0) {
                    activity.loadingView.setVisibility(View.GONE);
                } else {
                    // Only hot comments: they are shown on their own.
                    activity.loadingView.setVisibility(View.GONE);
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                // In paging mode, footer type 0, which LoadMoreListener sets, becomes 2. An empty
                // page sets footer 1.
                if (activity.listView.getFootType() == 0) {
                    activity.listView.setFooterView(2);
                }
                if (list.size() > 0) {
                    activity.comments.addAll(activity.comments.size(), list);
                    activity.handler.sendEmptyMessage(1);
                } else {
                    activity.listView.setFooterView(1);
                }
            }
        }
    }
}
