/*
 * Share button of a news row. It passes the item's aid, title, share text, SPUrl, shareUrl and
 * type to DialogUtil.showOtherShareDialog, using the adapter's context.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class NewNewsShareClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;

    NewNewsShareClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity) {
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    /**
     * This uses the same fallback as VideoListShareClickListener, so both rows produce the same
     * share text for the same entity.
     */
    @Override
    public void onClick(View view) {
        // A null or empty summary falls back to the title, so both text arguments can end up as
        // the title.
        DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context, entity.getTitle(),
                entity.getSummary() == null || "".equals(entity.getSummary()) ? entity.getTitle() : entity.getSummary(),
                entity.getSPUrl(), entity.getShareUrl(), entity.getType());
    }
}
