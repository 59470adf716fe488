package com.uu.uuzixun.activity.detail;

import java.util.TimerTask;

/**
 * Counts timer ticks since the last touch.
 */
class ArticleIdleTask extends TimerTask {

    final ArticleDetailActivity activity;

    ArticleIdleTask(ArticleDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        // Under the activity's lock, so a touch's reset on the main thread is not lost.
        synchronized (activity) {
            activity.elapsed++;
            // Fires once, exactly at tick 20, and only if adShown is unset.
            if (activity.elapsed == 20 && !activity.adShown) {
                activity.showAdDialog();
            }
        }
    }
}
