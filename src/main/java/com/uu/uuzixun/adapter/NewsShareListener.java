/*
 * Opens the share dialog for a news item on click, passing a fixed slogan, the item's ids, its
 * links and its type.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class NewsShareListener implements OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;

    NewsShareListener(NewsAdapter adapter, NewsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The summary is the share text unless it is null or empty, in which case the title is
        // used; an item whose summary is "" shares its title.
        DialogUtil.showOtherShareDialog(
                entity.getAid(), adapter.context, "优资讯，精选才是态度",
                entity.getSummary() == null || "".equals(entity.getSummary()) ?
                        entity.getTitle() : entity.getSummary(),
                entity.getSPUrl(),
                entity.getShareUrl(),
                entity.getType()
        );
    }
}
