package com.qq.e.ads.banner;

/** Stand-in for the GDT (Tencent) ad SDK: banner sizes. */
public enum ADSize {
    BANNER
}
