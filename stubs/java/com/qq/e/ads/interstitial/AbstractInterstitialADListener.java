package com.qq.e.ads.interstitial;

/** Stand-in for the GDT (Tencent) ad SDK: interstitial callbacks. */
public abstract class AbstractInterstitialADListener {
    public void onADReceive() {
    }

    public void onNoAD(int errorCode) {
    }

    public void onADClosed() {
    }
}
