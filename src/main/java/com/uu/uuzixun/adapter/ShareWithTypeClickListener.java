/*
 * Opens the share dialog for an entity with a fixed tagline, its SP and share URLs, and its type.
 * Type 6 items get their text from getLongTitle; every other type uses the plain title.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class ShareWithTypeClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;


    ShareWithTypeClickListener(NewsAdapter adapter, NewsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        if (entity.getType() == 6) {
            DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context
                    , getLongTitle(), "优资讯，精选才是态度", entity.getSPUrl(), entity.getShareUrl(), entity.getType());
        } else {
            DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context, entity.getTitle(), "优资讯，精选才是态度",
                    entity.getSPUrl(), entity.getShareUrl(), entity.getType());
        }
    }

    private String getLongTitle() {
        // Uses the summary when it is neither null nor empty and falls back to the title
        // otherwise. For example, an empty summary means the title is shared.
        return entity.getSummary() != null && !"".equals(entity.getSummary())? entity.getSummary() : entity.getTitle();
    }
}
