/*
 * Handles a tap on a row of the collection list in MyColActivity. It takes the shared ClickBean
 * click lock, lets a native-ad row report its own click, and otherwise opens a detail screen
 * chosen by the entry's type. The lock is handed back here only for ad rows and type 5; every
 * other type leaves it closed when this method returns.
 */
package com.uu.uuzixun.activity.uc;

import android.view.View;
import android.widget.AdapterView;

import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

class MyColItemClickListener implements AdapterView.OnItemClickListener {
    final MyColActivity activity;

    MyColItemClickListener(MyColActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored once back has been pressed, or while an earlier click still holds the
        // lock.
        if (!this.activity.backPressed && ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // Ad rows are NativeAdHolder objects, not NewsEntity, so they must be handled before
            // the cast below.
            if (this.activity.entities.get(position) instanceof NativeAdHolder) {
                ((NativeAdHolder) this.activity.entities.get(position)).getNativeAd().onClicked(view);
                ClickBean.getInstance().setCanClick(true);
                return;
            }
            if (!this.activity.themeChanged) {
                this.activity.themeChanged = true;
            }
            NewsEntity entity = (NewsEntity) this.activity.entities.get(position);
            // Types 0 to 2 share the article screen. Types 6 and 7 both open the joke screen and
            // differ only in the boolean. Type 3 and type 8 both open the image screen, with 8
            // adding the "beauty" tag. Type 4 passes -1 to the video screen.
            switch (entity.getType()) {
                case 0:
                case 1:
                case 2:
                    ActivityUtil.startArticleDetailActivity(this.activity, entity);
                    return;
                case 3:
                    ActivityUtil.startImgsDetailActivity(this.activity, entity);
                    return;
                case 4:
                    ActivityUtil.startVideoDetailActivity(this.activity, -1, entity);
                    return;
                // Type 5 opens nothing, so the lock is given back at once; without this the next
                // tap would be ignored.
                case 5:
                    ClickBean.getInstance().setCanClick(true);
                    return;
                case 6:
                    ActivityUtil.startJokeDetailActivity(this.activity, entity, false);
                    return;
                case 7:
                    ActivityUtil.startJokeDetailActivity(this.activity, entity, true);
                    return;
                case 8:
                    ActivityUtil.startImgsDetailActivity(this.activity, entity, "beauty");
                    return;
                default:
                    return;
            }
        }
    }
}
