package com.qq.e.ads.splash;

/** Stand-in for the GDT (Tencent) ad SDK: splash ad callbacks. */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();
}
