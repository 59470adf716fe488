/*
 * Static helpers for list screens: dp-to-pixel conversion, a short relative-time label, and
 * Universal Image Loader options that differ only in placeholder colour between day and night.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sizes, relative times and the image display options of the day and night themes.
 */
public class UiUtils {

    private static final int DAY_HOLDER = 0xffe8e8e8;
    private static final int NIGHT_HOLDER = 0xff2c2c2c;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Relative time of a news item. The time comes as seconds or milliseconds since the epoch,
     * as a number or as text.
     */
    public static String getTimedesc(Object time) {
        long t;
        try {
            t = Long.parseLong(String.valueOf(time).trim());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, including a null argument, which becomes "null", is
            // returned as it stands.
            return String.valueOf(time);
        }
        // Smaller values are taken as seconds, so 1500000000 becomes 1500000000000 milliseconds.
        if (t < 100000000000L) {
            t *= 1000;
        }
        // diff is in whole seconds; a time in the future gives a negative diff and so the just-now
        // label.
        long diff = (System.currentTimeMillis() - t) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Integer division rounds down, so 150 s gives 2 minutes.
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 3) {
            // Only 1 or 2 days reach this branch: 90000 s gives 1 and 172800 s gives 2; from three
            // days on, the month and day are shown instead.
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(t));
    }

    private static DisplayImageOptions options(int holder) {
        ColorDrawable d = new ColorDrawable(holder);
        // One placeholder drawable covers loading, an empty URL and failure; RGB_565 drops alpha
        // and uses two bytes per pixel; each call builds a new options object.
        return new DisplayImageOptions.Builder().showImageOnLoading(d).showImageForEmptyUri(d)
                .showImageOnFail(d).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions getListOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListNightOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListlargeOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListNightLargeOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListType1DayOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListType1NightOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListType2DayOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListType2NightOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListType3DayOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListType3NightOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListVideoDayOptions() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListVideoNightOptions() { return options(NIGHT_HOLDER); }

    public static DisplayImageOptions getListCircleOpt() { return options(DAY_HOLDER); }

    public static DisplayImageOptions getListCircleNightOpt() { return options(NIGHT_HOLDER); }
}
