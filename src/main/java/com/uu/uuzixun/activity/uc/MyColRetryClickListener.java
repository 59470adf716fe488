package com.uu.uuzixun.activity.uc;

import android.view.View;
import android.widget.Toast;

import com.uu.uuzixun.lib.util.Device;

class MyColRetryClickListener implements View.OnClickListener {
    final MyColActivity activity;

    MyColRetryClickListener(MyColActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any connection type other than "OFFLINE" counts as online; the no-network view is hidden
        // (8 is GONE) and loading shown (0 is VISIBLE) before reloading.
        if (!"OFFLINE".equals(Device.getConnectTypeName(this.activity))) {
            this.activity.netAvailable = true;
            this.activity.noNetView.setVisibility(8);
            this.activity.loadingView.setVisibility(0);
            this.activity.loadData();
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "请检查您的网络状态！", 0).show();
    }
}
