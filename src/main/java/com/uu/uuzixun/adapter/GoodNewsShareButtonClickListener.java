/*
 * On tap, opens DialogUtil's share dialog with a fixed tagline as the title. The text is the
 * entity's summary, or its title when the summary is null or empty. The entity's aid, SPUrl, share
 * URL and type are passed along.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class GoodNewsShareButtonClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;

    GoodNewsShareButtonClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity) {
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context, "优资讯，精选才是态度",
                entity.getSummary() == null || "".equals(entity.getSummary()) ? entity.getTitle() : entity.getSummary(),
                entity.getSPUrl(), entity.getShareUrl(), entity.getType());
    }
}
