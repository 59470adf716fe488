/*
 * Keeps link navigation inside the article WebView and hands the article's details to the page's
 * initInfo JavaScript function once loading finishes. The font level and day/night mode come from
 * the stored theme name. Article fields are escaped so they can sit inside double-quoted script
 * strings. The activity's firstLoad flag gates this hand-off.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Device;

class ArticleWebViewClient extends WebViewClient {

    final ArticleDetailActivity activity;

    ArticleWebViewClient(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        String text = String.valueOf(value);
        // Backslashes are doubled first; doing this later would double the backslashes just added
        // before quotes. For example, a"b becomes a\"b, and a line break becomes \n.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("ArticleDetailActivity", "shouldOverrideUrlLoading:" + url);
        // Loading the URL here and returning true keeps link clicks in this WebView instead of
        // handing them to another app.
        activity.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // firstLoad is cleared first so later page loads don't call initInfo again.
        if (activity.firstLoad) {
            Log.e("ArticleDetailsLayout", "do init");
            activity.firstLoad = false;
            String theme = SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme));
            // Theme names have three underscore-separated parts, e.g. theme_night_large: index 1
            // is the mode and index 2 the size.
            String[] s = theme.split("_");

            String fontSize = s[2];
            // small, medium and large map to levels 1 to 3, and any other size, such as slarge,
            // maps to 4.
            switch (fontSize) {
                case "small":
                    fontSize = "1";
                    break;
                case "medium":
                    fontSize = "2";
                    break;
                case "large":
                    fontSize = "3";
                    break;

                default:
                    fontSize = "4";
                    break;
            }
            // The arguments are positional: aid, title, source, source picture, visits, comments,
            // publish time, device IMEI, summary, share URL, picture, font level, mode, id, the
            // platform "android", and type.
            String jsUrl = "javascript:" + "initInfo(" +
                    "\"" + escapeJs(activity.article.getAid()) + "\",\"" +
                    escapeJs(activity.article.getTitle()) + "\",\"" +
                    escapeJs(activity.article.getFrom()) + "\",\"" +
                    escapeJs(activity.article.getFromPic()) + "\",\"" +
                    escapeJs(activity.article.getVisitCount()) + "\",\"" +
                    escapeJs(activity.article.getCommentCount()) + "\",\"" +
                    escapeJs(activity.article.getPublishTime()) + "\",\"" +
                    Device.getIMEI(activity) + "\",\"" +
                    escapeJs(activity.article.getSummary()) + "\",\"" +
                    escapeJs(activity.article.getShareUrl()) + "\",\"" +
                    escapeJs(activity.article.getPic()) + "\",\"" +
                    fontSize + "\",\"" +
                    s[1] + "\",\"" +
                    escapeJs(activity.article.getId()) + "\",\"android\",\"" +
                    escapeJs(activity.article.getType()) + "\")";
            // Loading a javascript: URL runs the call inside the page that just finished.
            activity.webView.loadUrl(jsUrl);
            Log.e("ArticleDetailsLayout", "jsUrl:" + jsUrl);
        }
    }
}
