/*
 * Keeps link navigation inside the activity's own WebView, and hides the night overlay once a page
 * finishes loading.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OtherWebViewClient extends WebViewClient {
    final OtherActivity activity;
    OtherWebViewClient(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("OtherDetailActivity", "shouldOverrideUrlLoading:" + url);
        activity.webView.loadUrl(url);
        // Returning true tells WebView the URL is handled here, and the load is started explicitly
        // on activity.webView.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The overlay is hidden only when it exists and is still visible.
        if (activity.nightView != null && activity.nightView.getVisibility() == View.VISIBLE)
            activity.nightView.setVisibility(View.GONE);
    }
}
