/*
 * Handles taps on search results, using a shared click gate so that a tap is ignored while the
 * gate is closed. Ad rows pass the click on to their native ad. News rows are marked read in the
 * database and in the adapter, then open a detail screen chosen by the entry's type. The gate is
 * closed on entry and reopened before the method returns, on both the ad and the news path.
 */
package com.uu.uuzixun.activity;

import android.view.View;
import android.widget.AdapterView;

import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import db.bean.ReadNews;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that find the gate closed are dropped without any effect.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            if (activity.entities.get(position) instanceof NativeAdHolder) {
                NativeAdHolder holder = (NativeAdHolder) activity.entities.get(position);
                holder.getNativeAd().onClicked(view);
                ClickBean.getInstance().setCanClick(true);
            } else {
                NewsEntity entity = (NewsEntity) activity.entities.get(position);
                // Only the first open of an entry writes a read record, keyed by its aid, and
                // refreshes its row, found by its id.
                if (!entity.isSelect()) {
                    entity.setSelect(true);

                    //保存已读内容并刷新列表
                    DBUtils.getInstance(activity).getReadNewsDao().insertOrReplace(new ReadNews(entity.getAid()));
                    activity.newsAdapter.updateReadState(activity.resultListView, entity.getId());
                }
                // Types 0 to 2 open the article screen and type 5 opens nothing; a type not listed
                // here also opens nothing, and the gate is still reopened below.
                switch (entity.getType()) {
                    case 0:
                    case 1:
                    case 2:
                        ActivityUtil.startArticleDetailActivity(activity, entity);
                        break;
                    case 3://套图
                        ActivityUtil.startImgsDetailActivity(activity, entity);
                        break;
                    case 4://视频
                        ActivityUtil.startVideoDetailActivity(activity, -1, entity);
                        break;
                    case 5:
                        // Type 5 reopens the gate here, and the line after the switch does the
                        // same again.
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case 6:
                        ActivityUtil.startJokeDetailActivity(activity, entity, false);
                        break;
                    case 7:
                        ActivityUtil.startJokeDetailActivity(activity, entity, true);
                        break;
                    case 8://妹子图
                        ActivityUtil.startImgsDetailActivity(activity, entity, "beauty");
                        break;
                }
                ClickBean.getInstance().setCanClick(true);
            }
        }
    }
}
