package com.qq.e.ads.appwall;

import android.app.Activity;

/** Stand-in for the GDT (Tencent) ad SDK: the app wall, which has no apps to show. */
public class APPWall {
    public APPWall(Activity activity, String appId, String posId) {
    }

    public void setScreenOrientation(int orientation) {
    }

    public void doShowAppWall() {
    }
}
