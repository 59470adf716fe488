package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the GDT (Tencent) ad SDK: an interstitial that fills no ad; loadAD says so on the main thread. */
public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(5004);
                }
            }
        });
    }

    /**
     * Does nothing here; the SDK shows the received ad over the activity.
     */
    public void show() {
    }
}
