/*
 * Shows a web page from the url and title extras with a share and "more" menu. While the screen is
 * in front, a repeating IdleCheckTask runs once per second, with elapsedSeconds and adShown as its
 * shared state. Resume, pause, back presses and opening the menu reset or stop this timer.
 * showInterstitialAd loads a new interstitial on each call. Offline handling and the JavaScript
 * bridge are the same as in OtherActivity, and the page, picture and description extras stay in
 * package-visible fields.
 */
package com.uu.uuzixun.activity.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.JSInteraction;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.detail.ArticleDetailWebView;

import java.util.Timer;

/**
 * 详情页
 *
 */
public class OtherDetailActivity extends BaseGestureActivity {

    private boolean networkOk = true;
    private View headView;

    private ImageView moreButton;


    private View noNetView;

    View nightView;

    ArticleDetailWebView webView;

    String title,desc;

    /**
     * Replaced on every resume, because a cancelled Timer cannot be scheduled again.
     */
    private Timer idleTimer;
    /**
     * Not private, so classes in this package can read and set it; nothing in this class changes
     * it.
     */
    boolean adShown = false;
    /**
     * Reset to 0 on resume, pause, back and when the more dialog opens.
     */
    int elapsedSeconds = 0;

    String url,pic;

    @Override
    protected void onResume() {
        super.onResume();
        // The old timer is cancelled before being replaced, so two check tasks never run at once.
        if(idleTimer != null){
            elapsedSeconds = 0;
            idleTimer.cancel();
        }
        idleTimer = new Timer();
        // First run is immediate, then one run every 1000 ms until the timer is cancelled.
        idleTimer.schedule(new IdleCheckTask(this), 0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps the idle check from running while the screen is hidden; onResume
        // starts a new timer.
        if(idleTimer != null){
            idleTimer.cancel();
        }
        elapsedSeconds = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setGestureEnabled(true);
    }

    @Override
    public void initView() {
        if("OFFLINE".equals(Device.getConnectTypeName(this))){
            networkOk = false;
        }
        headView = findView(R.id.head_view);
        moreButton = (ImageView) findView(R.id.iv_more);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // pic and desc are read only into fields here; nothing in this class uses them.
        pic = getIntent().getStringExtra("pic");
        desc = getIntent().getStringExtra("desc");
        webView =  (ArticleDetailWebView)findView(R.id.wv);
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(title);

        nightView = findView(R.id.night_view);
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
        nightView.setVisibility(View.GONE);
        initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(){


        JSInteraction interaction = new JSInteraction(this, webView);
        webView.addJavascriptInterface(interaction, "android");
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

        OtherDetailClickListener listener = new OtherDetailClickListener();
        headView.setOnClickListener(listener);
        moreButton.setOnClickListener(listener);
        webView.setOnTouchListener(new UserTouchListener(this));
    }

    @Override
    public void loadData() {
        if(networkOk){
            webView.loadUrl(url);
        }else{
            nightView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
        Timer timer = new Timer();
        // One-shot DetailClickResetTask after 1000 ms.
        timer.schedule(new DetailClickResetTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ohter_detail;

    }

    private class OtherDetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The iv_more branch does not clear the guard here; showMoreDialog sets it true after
            // the dialog is shown.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.head_view:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.iv_more:
                        showMoreDialog(OtherDetailActivity.this);
                        break;
                }
            }
        }
    }

    private void showMoreDialog(Context context){
        // Opening the menu stops the idle timer and zeros the count; this method does not restart
        // the timer.
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        elapsedSeconds = 0;
       final Dialog dialog = new Dialog(context);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       Window window = dialog.getWindow();
       window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       window.setGravity(Gravity.BOTTOM);
       window.getDecorView().setPadding(0,0,0,0);
       WindowManager.LayoutParams layoutParams = window.getAttributes();
       layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
       // Full width and a fixed 253dp height at the bottom of the screen.
       layoutParams.height = UiUtils.dip2px(context,253);
       window.setWindowAnimations(R.style.bottomWindowAnim);
       window.setAttributes(layoutParams);
       dialog.setContentView(R.layout.dialog_other_more);
       RelativeLayout pyqLayout = (RelativeLayout) dialog.findViewById(R.id.pyq);
       RelativeLayout wxLayout = (RelativeLayout) dialog.findViewById(R.id.wx);
       RelativeLayout wbLayout = (RelativeLayout) dialog.findViewById(R.id.wb);
       RelativeLayout qqLayout = (RelativeLayout) dialog.findViewById(R.id.qq);
       TextView copyText = (TextView) dialog.findViewById(R.id.copy);
       TextView refreshText = (TextView) dialog.findViewById(R.id.refresh);
       TextView cancelText = (TextView) dialog.findViewById(R.id.cancel);
       // A single listener handles all seven menu entries and gets the dialog so it can close it.
       ShareMenuClickListener listener = new ShareMenuClickListener(OtherDetailActivity.this,dialog, context);
       pyqLayout.setOnClickListener(listener);
       wxLayout.setOnClickListener(listener);
       wbLayout.setOnClickListener(listener);
       qqLayout.setOnClickListener(listener);
       refreshText.setOnClickListener(listener);
       copyText.setOnClickListener(listener);
       cancelText.setOnClickListener(listener);

       dialog.show();
       // The click guard is reopened only after the dialog is showing.
       ClickBean.getInstance().setCanClick(true);

    }

    /**
     * Builds a new interstitial on every call and starts loading it; the listener also receives
     * the ad object.
     */
    final void showInterstitialAd() {
        InterstitialAD interstitialAd = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
        interstitialAd.setADListener(new InterstitialAdListener(this, interstitialAd));
        interstitialAd.loadAD();
    }

    @Override
    public void onBackPressed() {
        // Any back press resets the idle count, including one that only steps back in web history.
        elapsedSeconds = 0;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The timer is stopped only when the screen is actually leaving, not when the web view
            // steps back.
            if(idleTimer != null){
                idleTimer.cancel();
            }
            super.onBackPressed();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }



}
