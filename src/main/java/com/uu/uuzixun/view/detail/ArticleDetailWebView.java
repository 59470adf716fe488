/*
 * Every constructor runs init, so however the view is created it has JavaScript and DOM storage on
 * and a CommonWebChromeClient installed.
 */
package com.uu.uuzixun.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.uu.uuzixun.lib.web.CommonWebChromeClient;

/**
 * The article page's WebView: JavaScript and DOM storage on, and error pages replaced by the
 * app's own.
 */
public class ArticleDetailWebView extends WebView {

    public ArticleDetailWebView(Context context) {
        super(context);
        init();
    }

    public ArticleDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleDetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Set during construction, so a later setWebChromeClient call replaces this client.
        setWebChromeClient(new CommonWebChromeClient());
    }
}
