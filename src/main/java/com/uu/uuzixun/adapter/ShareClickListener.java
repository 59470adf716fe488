/*
 * Opens the share dialog for one news entity when its share control is tapped. It passes the aid,
 * title, SP and share URLs, and type, and uses the summary as the description unless the summary
 * is null or empty, in which case the title is used.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class ShareClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;

    ShareClickListener(NewsAdapter adapter, NewsEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showOtherShareDialog(entity.getAid(),this.adapter.context, entity.getTitle(), (
                        entity.getSummary() == null || "".equals(entity.getSummary()))? entity.getTitle() : entity.getSummary()
                ,entity.getSPUrl(),
                entity.getShareUrl(),
                entity.getType());
    }
}
