/*
 * Starts each detail screen from an activity. Each public method packs the news entity, or the
 * title, link and picture strings, into intent extras under fixed keys and then passes the intent
 * to one private helper, which always replaces the default transition. These keys must match the
 * ones the target screens read.
 */
package com.uu.uuzixun.lib;

import android.app.Activity;
import android.content.Intent;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.detail.ArticleDetailActivity;
import com.uu.uuzixun.activity.detail.GHDetailActivity;
import com.uu.uuzixun.activity.detail.JokeDetailActivity;
import com.uu.uuzixun.activity.detail.OtherActivity;
import com.uu.uuzixun.activity.detail.OtherDetailActivity;
import com.uu.uuzixun.activity.detail.VideoDetailActivity;
import com.uu.uuzixun.activity.detail.imgs.ImageGallayActivity;
import com.uu.uuzixun.model.news.NewsEntity;

/**
 * Opens the detail screens with the extras each one reads, sliding in from the right.
 */
public class ActivityUtil {

    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to affect that launch; the
        // new screen slides in from the right while this one slides out to the left.
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
    }

    public static void startArticleDetailActivity(Activity activity, NewsEntity entity) {
        // The entity travels as one extra, so NewsEntity has to be a type an Intent can carry,
        // either Serializable or Parcelable.
        start(activity, new Intent(activity, ArticleDetailActivity.class).putExtra("entity", entity));
    }

    public static void startImgsDetailActivity(Activity activity, NewsEntity entity) {
        start(activity, new Intent(activity, ImageGallayActivity.class).putExtra("entity", entity));
    }

    /**
     * tag "beauty" shows the picture set as a beauty gallery.
     */
    public static void startImgsDetailActivity(Activity activity, NewsEntity entity, String tag) {
        // Uses the same screen and entity key as the two-argument overload and adds the tag extra.
        start(activity, new Intent(activity, ImageGallayActivity.class).putExtra("entity", entity)
                .putExtra("tag", tag));
    }

    /**
     * seek is the playback position to continue from; -1 plays from the start.
     */
    public static void startVideoDetailActivity(Activity activity, int seek, NewsEntity entity) {
        start(activity, new Intent(activity, VideoDetailActivity.class).putExtra("entity", entity)
                .putExtra("seek", seek));
    }

    public static void startJokeDetailActivity(Activity activity, NewsEntity entity, boolean isJoke) {
        start(activity, new Intent(activity, JokeDetailActivity.class).putExtra("entity", entity)
                .putExtra("isJoke", isJoke));
    }

    public static void startGHDetailActivity(Activity activity, String from) {
        start(activity, new Intent(activity, GHDetailActivity.class).putExtra("from", from));
    }

    public static void startOtherActivity(Activity activity, String title, String url) {
        start(activity, new Intent(activity, OtherActivity.class).putExtra("title", title).putExtra("url", url));
    }

    public static void startOtherDetailActivity(Activity activity, String title, String url, String pic, String desc) {
        // Also passes picture and description strings, unlike startOtherActivity; a null value is
        // stored as a null extra.
        start(activity, new Intent(activity, OtherDetailActivity.class).putExtra("title", title)
                .putExtra("url", url).putExtra("pic", pic).putExtra("desc", desc));
    }
}
