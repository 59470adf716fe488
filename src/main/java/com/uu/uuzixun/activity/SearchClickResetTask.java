/*
 * Timer task that, when run, sets the shared ClickBean gate back to true, so taps on the search
 * screen are accepted again.
 */
package com.uu.uuzixun.activity;

import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.TimerTask;

/**
 * 重置搜索结果界面点击位
 *
 */
class SearchClickResetTask extends TimerTask {

    final SearchActivity searchActivity;

    SearchClickResetTask(SearchActivity who){ searchActivity = who; }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }

}
