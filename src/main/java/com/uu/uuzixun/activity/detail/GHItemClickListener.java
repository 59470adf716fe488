/*
 * Opens the matching detail screen for a tapped row of the publisher list. ClickBean's shared flag
 * acts as a tap guard: it is cleared on entry, so taps are dropped while it is off, and it is set
 * again after the ad click or after the switch on entity type. News rows are marked read before
 * their screen starts, both on the entity and in the ReadNews table.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import db.bean.ReadNews;

class GHItemClickListener implements AdapterView.OnItemClickListener {

    final GHDetailActivity activity;

    GHItemClickListener(GHDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows (the publisher head, once it has loaded) are ignored and items are read
        // below them.
        position -= activity.listView.getHeaderViewsCount();
        // A negative position after the shift means a header row was tapped.
        if (ClickBean.getInstance().canClick() && position >= 0) {
            ClickBean.getInstance().setCanClick(false);
            // Ad rows pass the click, with the tapped view, to the native ad object and release
            // the guard at once.
            if (activity.items.get(position) instanceof NativeAdHolder) {
                NativeAdHolder adHolder = (NativeAdHolder) activity.items.get(position);
                adHolder.getNativeAd().onClicked(view);
                ClickBean.getInstance().setCanClick(true);
            } else {
                NewsEntity entity = (NewsEntity) activity.items.get(position);
                // The read mark is written only once per entity; later taps skip the database
                // insert and the adapter refresh.
                if (!entity.isSelect()) {
                    entity.setSelect(true);
                    DBUtils.getInstance(activity).getReadNewsDao().insertOrReplace(new ReadNews(entity.getAid()));
                    activity.adapter.updateReadState(activity.listView, entity.getId());
                }
                Log.e("GHDetail", "click:" + entity.getTitle());

                // Types 0 to 2 share the article screen. Types 3 and 8 open the image screen, with
                // 8 adding "beauty". Type 4 opens video, and 6 and 7 open the joke screen with a
                // differing last flag. Type 5 and unlisted types open nothing.
                switch (entity.getType()) {

                    case 0:
                    case 1:
                    case 2:
                        ActivityUtil.startArticleDetailActivity(activity, entity);
                        break;
                    case 3:
                        ActivityUtil.startImgsDetailActivity(activity, entity);
                        break;
                    case 4:
                        ActivityUtil.startVideoDetailActivity(activity, -1, entity);
                        break;
                    case 5:
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case 6:
                        ActivityUtil.startJokeDetailActivity(activity, entity, false);
                        break;
                    case 7:
                        ActivityUtil.startJokeDetailActivity(activity, entity, true);
                        break;
                    case 8:
                        ActivityUtil.startImgsDetailActivity(activity, entity, "beauty");
                        break;
                }
                // The guard is released after the switch for every type, so the next tap is
                // accepted once this call returns.
                ClickBean.getInstance().setCanClick(true);
            }
        }
    }
}
