package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the iFLYTEK voiceads native ad SDK: loadAd fills no ad and calls onAdFailed on the main thread. */
public class IFLYNativeAd {
    private final IFLYNativeListener listener;

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.listener = listener;
    }

    /**
     * Parameters are dropped here; the SDK applies them to its ad requests.
     */
    public void setParameter(String key, String value) {
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(70200, "no ad"));
            }
        });
    }
}
