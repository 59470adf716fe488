/*
 * Handles taps on the collections screen behind the shared ClickBean gate, which stays closed
 * while a click is being handled.
 */
package com.uu.uuzixun.activity.uc;

import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.model.localbean.ClickBean;

class MyColClickListener implements View.OnClickListener {
    final MyColActivity myColActivity;

    MyColClickListener(MyColActivity myColActivity) {
        this.myColActivity = myColActivity;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // The gate is closed before the switch, and only the head_view branch reopens it; a
            // tap on any other view leaves it closed.
            ClickBean.getInstance().setCanClick(false);
            int viewId = v.getId();
            switch (viewId) {
                case R.id.head_view:
                    myColActivity.finish();
                    myColActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
                    ClickBean.getInstance().setCanClick(true);
                    break;
            }
        }
    }
}
