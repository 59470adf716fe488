package com.uu.uuzixun.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchListener implements View.OnTouchListener {

    final ArticleDetailActivity activity;

    ArticleTouchListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch restarts the idle count, under the lock ArticleIdleTask counts with.
        // Returning false leaves the event to other handlers.
        synchronized (activity) {
            activity.elapsed = 0;
        }
        return false;
    }
}
