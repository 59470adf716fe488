package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK: the sign-in platforms, with their apps' packages. */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm");

    final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
