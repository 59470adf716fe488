/*
 * Shows a web page given by the url and title extras in an ArticleDetailWebView with a JavaScript
 * bridge named "android". Connectivity is checked once at setup; when offline, the no-network view
 * is shown instead of loading the page. Back steps through web history before leaving with a slide
 * animation. The header closes the screen behind the shared ClickBean click guard.
 */
package com.uu.uuzixun.activity.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.JSInteraction;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.detail.ArticleDetailWebView;

import java.util.Timer;

public class OtherActivity extends BaseGestureActivity {

    private View headView;

    private String title;
    private String url;
    /**
     * Cleared only in initView when the connection type name is "OFFLINE"; it is not checked again
     * later.
     */
    private boolean networkOk = true;

    private View noNetView;

    View nightView;

    ArticleDetailWebView webView;



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(true); //设置可以左滑退出
    }

    @Override
    public void initView() {
        if("OFFLINE".equals(Device.getConnectTypeName(this))){
            networkOk = false;
        }
        headView = findView(R.id.head_view);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        webView =  (ArticleDetailWebView)findView(R.id.wv);
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(title);
        nightView = findView(R.id.night_view);
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
        nightView.setVisibility(View.GONE);
        // The layout is shared with OtherDetailActivity, and the iv view is hidden on this screen.
        findView(R.id.iv).setVisibility(View.GONE);
        initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(){
        JSInteraction interaction = new JSInteraction(this, webView);
        // Pages loaded in the view can call the interaction object as the JavaScript global
        // "android".
        webView.addJavascriptInterface(interaction, "android");
        webView.setWebViewClient(new OtherWebViewClient(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

        OtherClickListener listener = new OtherClickListener();
        headView.setOnClickListener(listener);
        webView.setOnTouchListener(new NoOpTouchListener(this));

    }

    @Override
    public void loadData() {
        // Offline, the night overlay stays hidden and the no-network view replaces the page; the
        // URL is never loaded in that case.
        if(networkOk){
            webView.loadUrl(url);
        }else{
            nightView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
        Timer timer = new Timer();
        // One-shot OtherClickResetTask after 1000 ms, whether or not the page loads.
        timer.schedule(new OtherClickResetTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ohter_detail;

    }

    private class OtherClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only one tap passes until the flag is set true again; the head_view branch restores
            // it after finishing.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.head_view:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web page's history and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}
