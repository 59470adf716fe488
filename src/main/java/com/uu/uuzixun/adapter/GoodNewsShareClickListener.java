/*
 * On tap, opens DialogUtil's share dialog with a fixed tagline in the second text slot and the
 * entity's aid, SPUrl, share URL and type. What goes in the first text slot depends on the
 * entity's type.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.model.news.NewsEntity;

class GoodNewsShareClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;

    GoodNewsShareClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity) {
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        // Only type 6 puts the summary in the first text slot, falling back to the title when the
        // summary is null or empty; every other type puts the title there directly.
        if (entity.getType() == 6) {
            DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context,
                    entity.getSummary() == null || "".equals(entity.getSummary()) ? entity.getTitle() : entity.getSummary(),
                    "优资讯，精选才是态度", entity.getSPUrl(), entity.getShareUrl(), entity.getType());
        } else {
            DialogUtil.showOtherShareDialog(entity.getAid(), adapter.context, entity.getTitle(), "优资讯，精选才是态度", entity.getSPUrl(), entity.getShareUrl(), entity.getType());
        }
    }
}
