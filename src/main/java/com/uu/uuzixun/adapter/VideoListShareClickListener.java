/*
 * Share button of a video list row. It is bound to one NewsEntity and uses the NewsAdapter's
 * context to show the dialog.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

/**
 * Opens the share dialog with the entity title as the title, and the summary (or the title again)
 * as the description.
 */
class VideoListShareClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;


    VideoListShareClickListener(NewsAdapter adapter, NewsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        //分享描述优先使用摘要，摘要为空时使用标题
        String description;
        // A summary of only spaces is not empty here and is shared as is.
        if(entity.getSummary() != null && !"".equals(entity.getSummary())) {
            description = entity.getSummary();
        } else {
            description = entity.getTitle();
        }
        // The arguments match NewNewsShareClickListener in the same order: aid, context, title,
        // description, SPUrl, shareUrl, type.
        DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context, entity.getTitle(), description, entity.getSPUrl()
                , entity.getShareUrl(), entity.getType());
    }
}
