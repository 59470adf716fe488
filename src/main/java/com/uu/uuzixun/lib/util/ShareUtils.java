/*
 * Builds a send intent for the chosen channel, aims it at that channel's app and starts it: share
 * sends text and wxShare sends a picture. Both go through send, which checks that the app is
 * installed, targets an exact activity or just the package, and reports whether an activity was
 * started. The server is told about a link share only when send returned true.
 */
package com.uu.uuzixun.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.web.NetUtils;

import okhttp3.Call;

/**
 * Shares to the apps of the share sheet through Android share intents. Channels: 0 WeChat,
 * 1 Moments, 2 Weibo, 3 QQ, 4 QZone, 5 SMS. A link share is reported to the server
 * (NetUtils.afterShare).
 */
public class ShareUtils {

    /**
     * PACKAGES, CLASSES and NAMES are indexed by channel 0 to 4; channel 5 never reads them, so
     * the arrays stay five entries long.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.sina.weibo",
            "com.tencent.mobileqq", "com.qzone"};
    /**
     * A null class lets the target app pick its own receiving screen; a named class opens that
     * exact screen.
     */
    private static final String[] CLASSES = {"com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI", null, null, null};
    private static final String[] NAMES = {"微信", "微信", "微博", "QQ", "QQ空间"};

    private static final ShareUtils INSTANCE = new ShareUtils();

    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares a link: its title, summary and url as text. */
    public void share(Context context, int channel, String title, String image, String url, String content,
                      String aid, int type) {
        // With title A, content B and url u, the text is the three lines A, B and u.
        String text = title + "\n" + content + "\n" + url;
        Intent intent;
        if (channel == 5) {
            // The smsto: scheme with no number opens a blank new message whose body comes from the
            // sms_body extra.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (send(context, channel, intent)) {
            // Both callbacks are empty, so the server's answer is ignored either way.
            NetUtils.afterShare(context, aid, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                }
            });
        }
    }

    /** Shares the picture stored at path (channels 0, 1 and 3). */
    public void wxShare(Context context, int channel, String path) {
        try {
            // The picture is copied into the media store so the other app can read it through a
            // content URI; a null result makes Uri.parse throw, which the catch absorbs.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, null, null);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            send(context, channel, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts the intent in the channel's app; says so when the app is not installed. */
    private boolean send(Context context, int channel, Intent intent) {
        if (channel != 5) {
            if (!isApkInstalled(context, PACKAGES[channel])) {
                Toast.makeText(context, "你尚未安装" + NAMES[channel] + "客户端", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (CLASSES[channel] != null) {
                intent.setClassName(PACKAGES[channel], CLASSES[channel]);
            } else {
                intent.setPackage(PACKAGES[channel]);
            }
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the share screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "你尚未安装" + (channel == 5 ? "短信" : NAMES[channel]) + "客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
