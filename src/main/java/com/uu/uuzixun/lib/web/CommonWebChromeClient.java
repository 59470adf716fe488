/*
 * Watches a WebView's page title and load progress. A title containing one of the listed error
 * markers sends the view to the bundled error page. The first progress update above 80 notifies
 * the 80 listener, and every update of exactly 100 notifies the 100 listener. Both listeners are
 * read on each progress update, so setting them before loading starts ensures no threshold is
 * missed.
 */
package com.uu.uuzixun.lib.web;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.uu.uuzixun.lib.util.Constants;

public class CommonWebChromeClient extends WebChromeClient {

    private OnLoad80Listener listener80;

    private OnLoad100Listener listener100;

    /**
     * Cleared only when an update above 80 finds listener80 set, so load80 runs at most once for
     * the life of this client, even across later page loads.
     */
    private boolean isFirst = true;

    private boolean canProgressShow = true;

    public void setCanProgressShow(boolean canProgressShow) {
        this.canProgressShow = canProgressShow;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null
                && (title.contains("404")
                        || title.contains("网络异常")
                        || title.contains("Error report")
                        || title.contains("500 Servlet Exception")
                        || title.contains("Servlet Exception"))) {
            //显示的标题中包含有404时，需要跳转自定义的错误页面error.html
            String url = view.getUrl();
            // Skipping when the view is already on the error page keeps a matching title there
            // from reloading it again and again.
            if (!"file:///android_asset/error.html".equals(url)) {
                view.stopLoading();// 某些链接错误时，返回一个错误页面，如果你想显示自定义错误页面，先要使WebView停止加载
                view.loadUrl("file:///android_asset/error.html");
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // With updates 70, 85 and 100, load80 runs at 85, and load100 runs at 100 if set; 70
        // changes nothing.
        if (newProgress > 80) {
            canProgressShow = true;
            if (isFirst && listener80 != null){
                isFirst = false;
                listener80.load80();
            }
            if (newProgress == 100 && listener100 != null){
                if (Constants.DEBUG) Log.e("CommonWebChromeClient", "load 100,zte case");
                listener100.load100();
            }

        }
        super.onProgressChanged(view, newProgress);
    }

    public void setOnLoad100Listener(OnLoad100Listener listener){
        this.listener100 = listener;
    }

    public void setOnLoad80Listener(OnLoad80Listener listener){
        this.listener80 = listener;
    }

    public interface OnLoad100Listener{
        void load100();
    }

    public interface OnLoad80Listener{
        void load80();
    }


}
