/*
 * Exposes methods a WebView page can call from JavaScript to open articles, comment lists and
 * publisher pages, share content, and toggle a night-mode shadow view. The navigation methods
 * first check a shared ClickBean flag and clear it, so a second call is ignored until that flag is
 * set true again. Every navigation casts the stored Context to Activity, so the object must be
 * built with an Activity. View changes go through the inner handler rather than being made
 * directly.
 */
package com.uu.uuzixun.lib.web;

import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.ShareUtils;
import com.uu.uuzixun.model.checkGH.CheckGHEntity;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import java.lang.ref.WeakReference;

public class JSInteraction{

    Context context;
    private WebView mWebView;
    private View mNightShadow;
    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates this object. JavaScript interface calls arrive on a WebView background thread, and
     * this handler hands the shadow changes back to that creating thread.
     */
    private MyHandler handler = new MyHandler(this);

    public JSInteraction(Context context, WebView webView) {
        this.context = context;
        this.mWebView = webView;
    }

    public JSInteraction(Context context, WebView webView, View nightShadow) {
        this.context = context;
        this.mWebView = webView;
        this.mNightShadow = nightShadow;
    }

    /**
     * All values arrive as strings or ints from the page and are copied into a NewsEntity for the
     * article detail screen.
     */
    @JavascriptInterface
    public void jumpArticle(String id,String aid,String title,String from,String fromPic,int visitCount,int commentCount,String publishTime
    ,String shareUrl,String summary,String pic, String type) {
        if (Constants.DEBUG) {
            Log.e("JSInteraction", "jumpArticle:" + id + "  " + aid + "  " + title
                    + "  " + from + "  "+ fromPic + "  "+ visitCount + "  "+ commentCount + " "+ publishTime + "  "+ shareUrl + "  "+ summary + "  "+ pic);
        }

        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);

            NewsEntity entity = new NewsEntity();
            // Long.valueOf and Integer.valueOf below throw NumberFormatException if the page
            // passes non-numeric id or type text.
            entity.setId(Long.valueOf(id));
            entity.setAid(aid);
            entity.setFrom(from);
            entity.setFromPic(fromPic);
            entity.setTitle(title);
            entity.setVisitCount(visitCount);
            entity.setCommentCount(commentCount);
            entity.setPublishTime(publishTime);
            entity.setShareUrl(shareUrl);
            entity.setPic(pic);
            entity.setSummary(summary);
            entity.setType(Integer.valueOf(type));

            ActivityUtil.startArticleDetailActivity((Activity) context, entity);
        }
    }

    @JavascriptInterface
    public void jumpAllComments(String aid,String comId) {
        if (Constants.DEBUG) Log.e("JSInteraction", "jumpAllComment is called:" + aid);
        if(ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(context, CommentActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("comId", comId);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        }

    }

    /**
     * Does nothing when the object was built without a shadow view. True sends message 0 (show)
     * and false sends message 1 (hide).
     */
    @JavascriptInterface
    public void setDetailShadow(boolean isShow){
        if (Constants.DEBUG) Log.e("JSInteraction", "setDetailShadow is called");
        if (mNightShadow != null) {
            if (isShow) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @JavascriptInterface
    public void showPubInfo(String from) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // Asks the server how this publisher should be shown. A network error falls back to
            // the default publisher detail screen.
            NetUtils.checkGH(context, from, new StringCallback() {
                @Override
                public void onError(final Call call, final Exception e) {
                    ActivityUtil.startGHDetailActivity((Activity) context, from);
                }

                @Override
                public void onResponse(final String response) {
                    try {
                        CheckGHEntity entity = new Gson().fromJson(response, CheckGHEntity.class);
                        // Only showType 1 opens the generic detail screen with the server-supplied
                        // title, target, picture and description. Any other value, or a response
                        // Gson cannot parse, opens the default publisher screen.
                        if (entity.getShowType() == 1)
                            ActivityUtil.startOtherDetailActivity((Activity) context, entity.getTitle(), entity.getTarget(), entity.getPic(), entity.getDescr());
                        else ActivityUtil.startGHDetailActivity((Activity) context, from);
                    } catch (Exception e) {
                        ActivityUtil.startGHDetailActivity((Activity) context, from);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void shareTo(String channel, String pic, String desc, String title, String url, String from) {

        Log.e("JSInteraction","shareTo:"+title);
        // Stays -1 for any channel string not matched below. That skips the toast and the share
        // entirely.
        int channelNum = -1;

        // share channel codes passed to ShareUtils
        switch (channel) {
            // Channel names map to ShareUtils codes: "wx" is 0, "pyq" is 1, "wb" is 2 and "kj" is
            // 4. Code 3 is never produced here.
            case "wx":
                channelNum = 0;
                break;
            case "pyq":
                channelNum = 1;
                break;
            case "wb":
                channelNum = 2;
                break;
            case "kj":
                channelNum = 4;
                break;
        }

        if (channelNum != -1) {
            Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
            // Arguments are passed in ShareUtils' own order, which differs from this method's
            // parameter order.
            ShareUtils.getInstance().share(context, channelNum, title, pic, url, desc, from, 0);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the JSInteraction
     * and its views reachable.
     */
    private static class MyHandler extends Handler{

        private WeakReference<JSInteraction> weakReference;

        public MyHandler(JSInteraction interaction){
            weakReference = new WeakReference<>(interaction);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSInteraction interaction = weakReference.get();
            // what 0 makes the shadow visible and what 1 removes it from layout with GONE. Any
            // other value is ignored.
            switch (msg.what){
                case 0:
                    if (interaction.mNightShadow != null) interaction.mNightShadow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (interaction.mNightShadow != null) interaction.mNightShadow.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
