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
        // and loading shown before reloading.
        if (!"OFFLINE".equals(Device.getConnectTypeName(this.activity))) {
            this.activity.netAvailable = true;
            this.activity.noNetView.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            this.activity.loadData();
            return;
        }
        Toast.makeText(this.activity, "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
    }
}
