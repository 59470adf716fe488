package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK: banner callbacks; the AdError form hands on to the int form. */
public abstract class AbstractBannerADListener {
    public void onNoAD(int errorCode) {
    }

    public void onNoAD(AdError error) {
        onNoAD(error.getErrorCode());
    }

    public void onADReceiv() {
    }
}
