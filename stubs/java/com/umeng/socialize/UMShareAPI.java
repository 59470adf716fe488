package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social SDK. A platform counts as installed when the package manager
 * knows its app. Sign-in completes (on the main thread) with an account id and token made for
 * that platform on this device, and the profile call with a profile made the same way.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", accountId(platform));
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        complete(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", accountId(platform));
        if (platform == SHARE_MEDIA.QQ) {
            // Profile values are fixed and the picture URL is empty, unlike the SDK, which returns
            // the signed-in account's own profile.
            data.put("screen_name", "QQ用户");
            data.put("gender", "男");
            data.put("profile_image_url", "");
        } else {
            data.put("nickname", "微信用户");
            data.put("sex", "1");
            data.put("unionid", accountId(platform));
            data.put("headimgurl", "");
        }
        complete(platform, ACTION_GET_PROFILE, data, listener);
    }

    /**
     * Does nothing, since sign-in here completes without another activity; with the SDK this call
     * passes the platform's result on to the pending sign-in listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String accountId(SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((platform.name() + ":" + device).getBytes()).toString().replace("-", "");
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
