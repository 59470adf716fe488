/*
 * Shows a list screen for the key passed as the "from" extra. A header is requested with ghDetail
 * and paged items with ghList, and both results are handled by the GH callback classes. A
 * NewsAdapter mixes native ads into the list, and GHMessageHandler pushes the items list into it.
 * The exposure queue, the position map and exposeItem report ad impressions. The "more" button
 * opens a font and night-mode dialog whose changes go through applyTheme, which fades a snapshot
 * of the old look over the window.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.voiceads.IFLYNativeAd;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.listview.UploadListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

public class GHDetailActivity extends BaseGestureActivity {

    /**
     * Message code that GHMessageHandler handles by handing the current items to the adapter and
     * redrawing.
     */
    static final int WHAT_FINISH_REFRESH = 1;
    /**
     * Backing list given to the adapter on refresh; it can hold NativeAdHolder entries next to
     * other rows, which exposeItem tells apart by type.
     */
    List items;
    boolean requestingPage;
    NewsAdapter adapter;

    View loadingView;
    UploadListView listView;
    private View headView;
    private ImageView moreButton;
    View headerView;
    GHMessageHandler handler;
    String theme;
    String from;
    private StringCallback loadDetailCallback;
    /**
     * Paging cursor; it starts empty and is passed to the first ghList request in loadData.
     */
    String lastId = "";
    boolean isLoading;

    StringCallback listCallback;
    private IFLYNativeAd nativeAd;

    /**
     * @see #getPendingExposures()
     */
    SparseBooleanArray exposedPositions = new SparseBooleanArray();

    /**
     * 广告位待曝光队列
     */
    Queue<NativeAdHolder> pendingExposures = new LinkedList<>();

    /**
     * Returns the live queue rather than a copy, so callers change this activity's pending set
     * directly.
     */
    public Queue<NativeAdHolder> getPendingExposures() {
        return pendingExposures;
    }

    public SparseBooleanArray getExposedPositions() {
        return exposedPositions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the swipe gesture handling that BaseGestureActivity provides.
        setGestureEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out exit animation after the default back handling has finished the
        // activity.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so that each visible period is recorded as
        // a session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // Theme name kept as underscore-separated parts; ClickListener reads part 1 as the mode
        // and part 2 as the size, so the name needs at least three parts.
        theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        // The same key is sent with both the list request and the detail request.
        from = getIntent().getStringExtra("from");
        loadingView = findView(R.id.loading);
        listView = (UploadListView) findView(R.id.lv);
        headView = findView(R.id.head_view);
        moreButton = (ImageView) findView(R.id.iv_more);

    }

    @Override
    public void initData() {
        // The ad object must exist before the adapter is built, because it is handed to the
        // adapter a few lines below; otherwise null would be passed.
        initAd();


        // Created before the callbacks, which run later and may post WHAT_FINISH_REFRESH to it.
        handler = new GHMessageHandler(this);
        items = new ArrayList<>();
        adapter = new NewsAdapter(this, true);
        //设置内容广告
        adapter.setNativeAd(nativeAd);
        adapter.setHost(this);
        adapter.setAdInterval(5);
        adapter.setAdMode(2);
        adapter.setDividerMode(1);
        listView.setAdapter(adapter, this);
        // Both callbacks must exist before loadData runs, since it passes them to NetUtils.
        loadDetailCallback = new GHHeadCallback(this);
        listCallback = new GHListCallback(this);
    }



    @Override
    public void setListener() {

        ClickListener clickListener = new ClickListener();
        headView.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        listView.setOnScrollListener(new GHScrollListener(this));
        listView.setOnUpLoadListener(new GHUploadListener(this));
        listView.setOnItemClickListener(new GHItemClickListener(this));


    }

    @Override
    public void loadData() {
        Timer timer = new Timer();
        // One-shot GHClickResetTask after 1000 ms; the Timer itself is also handed to the task.
        timer.schedule(new GHClickResetTask(this, timer), 1000);
        // The list request carries the paging cursor, while the detail request needs only the
        // source key.
        NetUtils.ghList(this, from, lastId, listCallback);
        NetUtils.ghDetail(this, from, loadDetailCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ghdetail;
    }






    /**
     * Builds a bottom dialog, full width and 220dp high, with four size labels, a night-mode
     * switch and a snapping seek bar. The mode argument is the theme's second part and currentSize
     * its third.
     */
    private void showFontSettingDialog(Context context, final String mode, String currentSize) {
        final Dialog dialog = new Dialog(context);
        // Reset on every open so that a cancel from an earlier dialog does not carry over to this
        // one.
        settingCancelled = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets the dialog reach both screen edges, together with
        // MATCH_PARENT width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = UiUtils.dip2px(context, 220);
        window.setWindowAnimations(R.style.dialogWindowAnim); //添加动画
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_font_setting);
        final SeekBar fontSeekBar = (SeekBar)dialog.findViewById(R.id.seekbar);

        TextSizeClickListener textSizeClickListener = new TextSizeClickListener(this, dialog, fontSeekBar);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancel);
        tvCancle.setOnClickListener(textSizeClickListener);
        TextView tvFontSmall = (TextView) dialog.findViewById(R.id.tv_s);
        TextView tvFontMedium = (TextView) dialog.findViewById(R.id.tv_m);
        TextView tvFontLarge = (TextView) dialog.findViewById(R.id.tv_l);
        TextView tvFontSuperLarge = (TextView) dialog.findViewById(R.id.tv_sl);
        tvFontSmall.setOnClickListener(textSizeClickListener);
        tvFontMedium.setOnClickListener(textSizeClickListener);
        tvFontLarge.setOnClickListener(textSizeClickListener);
        tvFontSuperLarge.setOnClickListener(textSizeClickListener);

        final SwitchView nightSwitch = (SwitchView) dialog.findViewById(R.id.sw);
        // The switch starts on only when the mode is exactly "night".
        nightSwitch.setState(mode.equals("night"));
        nightSwitch.setOnStateChangedListener(new NightModeListener(this, nightSwitch, dialog));

        // Maps size names to the same stops FontSeekBarListener snaps to; an unknown size keeps 0,
        // the small position.
        int progress = 0;
        switch (currentSize) {
            case "small":
                progress = 0;
                break;
            case "medium":
                progress =35;
                break;
            case "large":
                progress=65;
                break;
            case "slarge":
                progress=100;
                break;
        }

        fontSeekBar.setProgress(progress);
        fontSeekBar.setOnSeekBarChangeListener(new FontSeekBarListener(this));
        dialog.setOnDismissListener(new GHSettingDismissListener(this, context, fontSeekBar, nightSwitch));
        dialog.show();
    }

    /**
     * Not private, so other classes in this package can read and change it; showFontSettingDialog
     * clears it on each open.
     */
    boolean settingCancelled = false;

    /**
     * 修改主题
     *
     * 如果传入的是对话框，则对对话框所在的window进行操作，否则操作当前Activity
     * @param source 对话框引用
     * @param theme 主题
     */
    final void applyTheme(final Object source, final String theme) {
        // Stored first, so FontSeekBarListener splits the new name on its next snap.
        this.theme = theme;
        // The style id is looked up by the theme's name.
        setTheme(CPResourceUtil.getStyleId(this, theme));
        View rootView;
        // Any source that is not a Dialog, including the empty string other classes pass, falls
        // back to the activity's own window.
        if (source instanceof Dialog) {
            rootView = ((Dialog) source).getWindow().getDecorView();
        } else {
            rootView = getWindow().getDecorView();
        }
        // 应用主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 创建快照
            rootView.setDrawingCacheEnabled(true);
            // The cache bitmap is copied so the snapshot survives when the cache is turned off on
            // the next line.
            rootView.buildDrawingCache(true);
            final Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            // The overlay shows the snapshot over the whole root and fades to transparent over 400
            // ms. GHThemeAnimatorListener gets the root, the overlay and the bitmap for the end of
            // the animation.
            if (null != bitmap && rootView instanceof ViewGroup) {
                // 创建过渡View
                final View maskView = new View(getApplicationContext());
                // setBackground exists from API 16; older systems use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    maskView.setBackground(new BitmapDrawable(getResources(), bitmap));
                } else {
                    maskView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
                // 放到界面上
                ViewGroup.LayoutParams viewParam = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) rootView).addView(maskView, viewParam);
                // 淡出过渡View
                maskView.animate().alpha(0f).setDuration(400).setListener(new GHThemeAnimatorListener(this, rootView, maskView, bitmap)).start();
            }
        } else {
            // 系统版本过低，直接切换。
            ColorUiUtil.changeTheme(rootView, getTheme());
        }
    }


    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a closed
     * screen strongly reachable.
     */
    static class GHMessageHandler extends Handler {
        private WeakReference<GHDetailActivity> activityRef;


        public GHMessageHandler(GHDetailActivity activity){
            activityRef=new WeakReference<>(activity);

        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            GHDetailActivity activity = activityRef.get();
            switch (msg.what) {
                case WHAT_FINISH_REFRESH:
                    // Replaces the adapter's data with the whole items list, then redraws.
                    activity.adapter.setEntities(activity.items);
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Reports an ad impression for the item at index. Out-of-range indices and items that are not
     * ads are ignored, and a holder already marked loaded is skipped. The holder stores whatever
     * onExposured returns, so a false result leaves it open to another try.
     */
    public void exposeItem(int index) {
        if (index > items.size() - 1 || index < 0) {
            return;
        }
        if (items.get(index) instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) items.get(index);
            // 没有exposed过
            if (!holder.isLoaded() && holder != null && holder.getAdView() != null) {
                holder.setLoaded(holder.getNativeAd().onExposured(holder.getAdView()));
            }
        }
    }

    /**
     * Both buttons share the ClickBean guard, and each branch sets the flag back to true after
     * acting.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.head_view:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.iv_more:
                        // The theme is read again from preferences rather than from the theme
                        // field, so the dialog starts from the saved setting and not from an
                        // unsaved preview.
                        String[] keys = SharedPrefs.getString(GHDetailActivity.this, "theme", getString(R.string.default_theme)).split("_");
                        showFontSettingDialog(GHDetailActivity.this, keys[1], keys[2]);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                }
            }
        }
    }

    /**
     * 初始化内容广告
     */
    private void initAd() {

        // Created once; later calls reuse the existing ad object and only set the parameter again.
        if (nativeAd == null) {
            nativeAd = new IFLYNativeAd(this, "YOUR_IFLYTEK_AD_UNIT_ID",
                    new GHNativeAdListener(this));
        }
        //广告调试设置
        nativeAd.setParameter("debug_mode", "false");

    }

}
