/*
 * Shows the detail screen for one video news item: it plays the video, lists related videos and
 * comments, and handles collect, share, comment and theme actions. initView reads the entity, seek
 * position and list position from the launching intent and assigns the views and handler. initData
 * and setListener depend on those assignments, so initView must run first, and loadData needs the
 * callbacks that initData creates. Network callbacks fill shared lists such as otherVideoItems,
 * hotComments and dialogComments, and ActivityHandler turns message codes into UI updates. Whether
 * a preroll video ad is requested depends on the list position modulo 3.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContext;
import com.baidu.mobads.interfaces.IXAdManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.voiceads.IFLYNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.ads.banner.ADSize;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.adapter.CommentAdapter;
import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.listview.NestedListView;
import com.uu.uuzixun.view.listview.UploadListView;

import db.dao.MyColDao;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

/**
 * Fields are package-private so the separate listener and callback classes built with this
 * activity can read and change its lists, views and flags.
 */
public class VideoDetailActivity extends BaseGestureActivity {

    /**
     * Used only in initData, to look up the local collection table and decide the initial
     * collected state.
     */
    private DBUtils dbUtils;

    /**
     * Read once in initView from AccountManager. The collect click re-reads the account only when
     * this is still null, so a later login is picked up there without refreshing this field.
     */
    private User user;

    /**
     * Assigned in initData as an AddCommentResponseCallback bound to this activity.
     */
    StringCallback addCommentCallback;

    /**
     * 最新评论列表回调
     */
    StringCallback newCommentCallback;
    /**
     * 评论列表回调
     */
    private StringCallback hotCommentCallback;
    /**
     * 其他视频列表回调
     */
    private StringCallback otherVideoCallback;

    /**
     * Raw list that may mix news entries with NativeAdHolder objects. Handler message 0 shows it,
     * and reportAdExposure indexes into it.
     */
    List newsItems;
    /**
     * 其他视频列表
     */
    List otherVideoItems;
    /**
     * 视频评论列表
     */
    List<Comment> hotComments;
    /**
     * Comments shown in the inline list on the page, pushed to commentAdapter by handler message
     * 2.
     */
    List<Comment> normalComments;
    /**
     * Emptied each time the comment dialog opens.
     */
    List<Comment> replyComments;
    /**
     * Contents of the comment dialog: a copy of hotComments first, then any further comments.
     * Handler messages 3 and 4 set flags on it by position.
     */
    List<Comment> dialogComments;


    /**
     * 上报指定位置的原生广告曝光
     */
    public void reportAdExposure(int position) {
        // Accepts only indices from 0 to size-1 whose entry is a NativeAdHolder. For example, with
        // 5 items, position 5 or -1 is ignored.
        if (position <= newsItems.size() - 1 && position >= 0 && newsItems.get(position) instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) newsItems.get(position);
            // Exposure is reported at most until it succeeds: isLoaded stores the boolean returned
            // by onExposured, so a false result lets a later call try again.
            if (!holder.isLoaded() && holder != null && holder.getAdView() != null) {
                holder.setLoaded(holder.getNativeAd().onExposured(holder.getAdView()));
            }
        }
    }

    /**
     * 文章收藏回调
     */
    private CollectOprateCallback collectCallback;
    /**
     * 文章取消收藏回调
     */
    private CollectOprateCallback cancelCollectCallback;


    /**
     * Created in initView, so no message can be posted before that runs.
     */
    ActivityHandler handler;

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity reachable. Every branch catches and prints any exception instead of
     * letting it reach the looper.
     */
    static class ActivityHandler extends Handler {

        private WeakReference<VideoDetailActivity> activityRef;

        public ActivityHandler(VideoDetailActivity activity) {
            activityRef = new WeakReference<VideoDetailActivity>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoDetailActivity activity = activityRef.get();
            switch (msg.what) {
                // Message 0: shows newsItems, swaps the loading view for the content, and performs
                // a click on the player's z view when a seek position is pending or adPending is
                // set.
                case 0:
                    try {
                        activity.newsAdapter.setEntities(activity.newsItems);
                        activity.newsAdapter.notifyDataSetChanged();
                        activity.loadingView.setVisibility(View.GONE);
                        activity.scrollView.setVisibility(View.VISIBLE);
                        if (activity.videoPlayer.getSeekToInAdvance() > 0 || activity.adPending) {
                            activity.videoPlayer.z.performClick();
                        }
                    } catch (
                            Exception e
                            ) {
                        e.printStackTrace();
                    }
                    break;
                // Message 1: replaces the adapter contents with otherVideoItems, hides the "more"
                // link and reveals the page. It has the same playback trigger as message 0.
                case 1:
                    try {
                        activity.newsAdapter.clearEntities();
                        activity.newsAdapter.setEntities(activity.otherVideoItems);
                        activity.newsAdapter.notifyDataSetChanged();
                        activity.newsMoreView.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.GONE);
                        activity.scrollView.setVisibility(View.VISIBLE);
                        if (activity.videoPlayer.getSeekToInAdvance() > 0 || activity.adPending) {
                            activity.videoPlayer.z.performClick();
                        }
                    } catch (
                            Exception e
                            ) {
                        e.printStackTrace();
                    }
                    break;
                // Message 11 is sent by the tv_more1 click. It shows the same list as message 1
                // but changes visibility only where needed and never touches the player.
                case 11:
                    try {
                        activity.newsAdapter.clearEntities();
                        activity.newsAdapter.setEntities(activity.otherVideoItems);
                        activity.newsAdapter.notifyDataSetChanged();
                        if (activity.scrollView.getVisibility() != View.VISIBLE) {
                            activity.scrollView.setVisibility(View.VISIBLE);
                        }
                        if (activity.newsMoreView.getVisibility() != View.GONE) {
                            activity.newsMoreView.setVisibility(View.GONE);
                        }
                        if (activity.loadingView.getVisibility() != View.GONE) {
                            activity.loadingView.setVisibility(View.GONE);
                        }
                    } catch (
                            Exception e
                            ) {
                        e.printStackTrace();
                    }
                    break;
                // Message 2: on first use, reveals the inline comment list and its label. The
                // "more comments" link appears only when dialogComments holds more than 5 entries,
                // e.g. 6 entries shows it and 5 does not.
                case 2:
                    try {
                        if (activity.commentListView.getVisibility() != View.VISIBLE) {
                            activity.commentListView.setVisibility(View.VISIBLE);
                            activity.commentLabel.setVisibility(View.VISIBLE);
                            if (activity.dialogComments.size() > 5) {
                                activity.commentMoreView.setVisibility(View.VISIBLE);
                            }
                        }
                        activity.commentAdapter.setComments(activity.normalComments);
                        activity.commentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 3 sets flags by position. Index 0 gets 0 when hot comments exist and 1
                // otherwise. The index equal to hotComments.size() (the first entry after the hot
                // ones) gets 1, and every other index gets -1. With 2 hot and 5 total, the flags
                // are [0,-1,1,-1,-1].
                case 3:
                    try {
                        if (activity.dialogListView.getVisibility() != View.VISIBLE) {
                            activity.dialogListView.setVisibility(View.VISIBLE);
                            activity.commentLoadingView.setVisibility(View.GONE);
                            activity.noDataView.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < activity.dialogComments.size(); i++) {
                            if (i == 0) {
                                if (activity.hotComments.size() == 0) {
                                    activity.dialogComments.get(0).setFlag(1);
                                } else {
                                    activity.dialogComments.get(0).setFlag(0);
                                }
                            } else {
                                if (i == activity.hotComments.size()) {
                                    activity.dialogComments.get(i).setFlag(1);
                                } else {
                                    activity.dialogComments.get(i).setFlag(-1);
                                }
                            }
                        }
                        activity.dialogCommentAdapter.setComments(activity.dialogComments);
                        activity.dialogCommentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 4 computes the same flags as message 3, then scrolls the dialog list to
                // index hotComments.size(), the first entry after the hot block.
                case 4:
                    try {
                        if (activity.dialogListView.getVisibility() != View.VISIBLE) {
                            activity.dialogListView.setVisibility(View.VISIBLE);
                            activity.commentLoadingView.setVisibility(View.GONE);
                            activity.noDataView.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < activity.dialogComments.size(); i++) {
                            if (i == 0) {
                                if (activity.hotComments.size() == 0) {
                                    activity.dialogComments.get(0).setFlag(1);
                                } else {
                                    activity.dialogComments.get(0).setFlag(0);
                                }
                            } else {
                                if (i == activity.hotComments.size()) {
                                    activity.dialogComments.get(i).setFlag(1);
                                } else {
                                    activity.dialogComments.get(i).setFlag(-1);
                                }
                            }
                        }
                        activity.dialogCommentAdapter.setComments(activity.dialogComments);
                        activity.dialogCommentAdapter.notifyDataSetChanged();
                        activity.dialogListView.setSelection(activity.hotComments.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 是否可以自动加载页面数据
     */
    private boolean autoLoadEnabled = true;

    /**
     * 是否已收藏当前视频
     */
    private boolean collected = false;

    /**
     * Set to true when the comment dialog is opened from one of the comment entry views.
     */
    boolean commentOpened = false;

    boolean loadingComments = false;

    private RelativeLayout rootLayout;
    /**
     * Slot id handed to newPrerollAdSlot in initVideoAd.
     */
    static final String adSlotId = "2957639";
    /**
     * 是否从其他页面返回主页面
     */
    private boolean themeChanged = false;
    /**
     * 当前主题
     */
    private String currentTheme;
    /**
     * 视频详情顶部touch事件区域
     */
    private View touchView;
    /**
     * 播放视频广告布局
     */
    private RelativeLayout adContainer;

    /**
     * List position from the intent's "pos" extra, defaulting to -1. It is returned to the caller
     * on back and chooses whether a preroll ad is requested.
     */
    private int itemPosition = -1;

    /**
     * 讯飞原生广告
     */
    private IFLYNativeAd nativeAd;

    /**
     * 评论弹窗
     */
    Dialog commentDialog;
    /**
     * 评论弹窗中的列表
     */
    UploadListView dialogListView;

    View noDataView;
    /**
     * 评论列表加载界面
     */
    View commentLoadingView;

    /**
     * 视频播放组件
     */
    JCVideoPlayerStandard videoPlayer;
    /**
     * 数据加载界面
     */
    View loadingView;

    private View noNetView;

    /**
     * From the intent's "seek" extra, defaulting to -1. Only values above 0 are passed to the
     * player.
     */
    private int seekPosition;

    /**
     * 底部相关文章列表
     */
    NestedListView adListView;
    /**
     * 评论列表
     */
    NestedListView commentListView;
    /**
     * 底部相关文章列表适配器
     */
    NewsAdapter newsAdapter;
    /**
     * 评论区域列表适配器
     */
    private CommentAdapter commentAdapter;
    /**
     * 评论弹窗中的适配器
     */
    private CommentAdapter dialogCommentAdapter;

    boolean playingAd = false;

    View adDivider;

    TextView titleView;

    SimpleDraweeView ghAvatar;

    TextView ghNameView;

    TextView newsMoreView;

    TextView commentMoreView;

    private LinearLayout ghLayout;
    private LinearLayout commentEntryLayout;

    private ImageView msgIconView;
    TextView msgNumView;

    private ImageView collectIcon;
    private ImageView shareIcon;

    /**
     * Exposes the queue so code outside this class can add NativeAdHolder objects that await
     * exposure.
     */
    public Queue<NativeAdHolder> getExposureQueue() {
        return exposureQueue;
    }

    Queue<NativeAdHolder> exposureQueue = new LinkedList<NativeAdHolder>();

    NewsEntity newsEntity;

    TextView commentLabel;

    private IXAdManager adManager = null;
    IXAdContext adContext = null;
    /**
     * True when no preroll ad was requested, or after startVideoPlayback runs. Handler messages 0
     * and 1 then click the player's z view once the list data arrives.
     */
    private boolean adPending = false;

    public SparseBooleanArray getExposedPositions() {
        return exposedPositions;
    }

    /**
     * Exposes the position map for code outside the class. Nothing in this class reads or writes
     * it directly.
     */
    SparseBooleanArray exposedPositions = new SparseBooleanArray();

    /**
     * Every click first checks the shared ClickBean gate and closes it, so a second tap is dropped
     * until something reopens it. Inside this method only the offline retry and tv_more1 branches
     * reopen it; showCommentDialog and showWriteCommentDialog reopen it at their end.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!ClickBean.getInstance().canClick()) {
                return;
            }
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                //重新加载页面
                case R.id.no_net:
                    //只在有网的情况下加载页面
                    if (!"OFFLINE".equals(Device.getConnectTypeName(VideoDetailActivity.this))) {
                        // Retry path when a connection exists: reloads the cover image, restores
                        // the main layout and runs loadData, which also schedules the 1000 ms
                        // reset task.
                        autoLoadEnabled = true;
                        ImageLoader.getInstance().displayImage(newsEntity.getPic(), videoPlayer.ah, Constants.getListLargeOptiong());
                        noNetView.setVisibility(View.GONE);
                        rootLayout.setVisibility(View.VISIBLE);
                        loadData();
                    } else {
                        // Reopens the click gate at once, because nothing else runs on this path
                        // to do it.
                        ClickBean.getInstance().setCanClick(true);
                        Toast.makeText(VideoDetailActivity.this, "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_gh:
                    // Marks the theme for re-checking because the user leaves for another screen,
                    // where the theme may change.
                    themeChanged = true;
                    ActivityUtil.startGHDetailActivity(VideoDetailActivity.this, newsEntity.getFrom());
                    break;
                case R.id.tv_more1:
                    // Switches the bottom list to otherVideoItems through handler message 11 and
                    // reopens the gate, since no screen change follows.
                    handler.sendEmptyMessage(11);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.tv_more2:
                case R.id.msg_icon:
                case R.id.msg_num:
                    commentOpened = true;
                    showCommentDialog();
                    break;
                case R.id.iv_share:
                    // The share text falls back to the title when the summary is null or empty.
                    DialogUtil.showOtherShareDialog(newsEntity.getAid(), VideoDetailActivity.this, newsEntity.getTitle(), newsEntity.getSummary() != null && !"".equals(newsEntity.getSummary()) ? newsEntity.getSummary() : newsEntity.getTitle(), newsEntity.getSPUrl(), newsEntity.getShareUrl(), newsEntity.getType());
                    break;
                case R.id.iv_col:
                    Log.e("InnerListener", "11111");
                    // The account is read again only when the field is null. The id passed on is the
                    // account's when it is set, otherwise the field's.
                    User accountUser = null;
                    if (user == null) {
                        accountUser = AccountManager.getInstance(VideoDetailActivity.this).getUser();
                    }
                    if (user == null && accountUser == null) {
                        Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    } else {
                        // Updates collected, the entity's hasCol and the icon immediately, without
                        // waiting for the request. The two callbacks were built in initData with
                        // modes 0 (collect) and 1 (cancel).
                        if (collected) {
                            collected = false;
                            NetUtils.cancelCollect(VideoDetailActivity.this, accountUser == null ? String.valueOf(user.getId()) : String.valueOf(accountUser.getId()), String.valueOf(newsEntity.getId()), cancelCollectCallback);
                            collectIcon.setImageResource(R.drawable.col_day);
                            newsEntity.setHasCol(false);
                            Animation scaleAnimation = AnimationUtils.loadAnimation(VideoDetailActivity.this, R.anim.scale_anim);
                            collectIcon.setAnimation(scaleAnimation);
                            scaleAnimation.start();
                        } else {
                            collected = true;
                            newsEntity.setHasCol(true);
                            NetUtils.doCollect(VideoDetailActivity.this, accountUser == null ? String.valueOf(user.getId()) : String.valueOf(accountUser.getId()), String.valueOf(newsEntity.getId()), collectCallback);
                            collectIcon.setImageResource(R.drawable.col_ok);
                            Animation scaleAnimation = AnimationUtils.loadAnimation(VideoDetailActivity.this, R.anim.scale_anim);
                            collectIcon.setAnimation(scaleAnimation);
                            scaleAnimation.start();
                        }
                    }
                    break;
                case R.id.ll:
                    // Reads the account fresh from AccountManager here rather than from the cached
                    // user field. Without an account the click opens LoginActivity.
                    if (AccountManager.getInstance(VideoDetailActivity.this).getUser() != null) {
                        showWriteCommentDialog(VideoDetailActivity.this);
                    } else {
                        Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    }
                    break;
            }
        }
    }

    /**
     * 是否保存了草稿
     */
    boolean draftSaved = false;

    /**
     * Builds a new dialog on each call, pinned to the bottom at full width and 150 dp high, with
     * the soft keyboard forced visible. CommentSubmitListener receives the edit box and the
     * dialog, and CommentTextWatcher receives the send view.
     */
    void showWriteCommentDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        //去掉对话框的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置对话框属性
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = UiUtils.dip2px(mContext, 150);
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//软键盘在对话框可见
        window.setAttributes(layoutParams);
        //设置最后的布局
        dialog.setContentView(R.layout.dialog_write_comment);
        final EditText commentEdit = (EditText) dialog.findViewById(R.id.et);
        final TextView sendText = (TextView) dialog.findViewById(R.id.send);
        sendText.setOnClickListener(new CommentSubmitListener(this, commentEdit, dialog));
        /**
         * 回显草稿
         */
        if (!"".equals(commentDraft)) {
            commentEdit.setText(commentDraft);
            commentEdit.setSelection(commentDraft.length());
            draftSaved = true;
            sendText.setBackgroundResource(R.drawable.bg_send_comment2);
        }
        commentEdit.addTextChangedListener(new CommentTextWatcher(this, sendText));
        dialog.show();
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * The dialog, adapter and listeners are created only on the first call and reused later. Each
     * open resets the dialog to its loading state, requests the first page of newer comments with
     * an empty cursor, and seeds dialogComments with a copy of the current hot comments.
     */
    @SuppressWarnings("deprecation")
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new Dialog(VideoDetailActivity.this);
            //去掉对话框的标题
            commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置对话框属性
            Window window = commentDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog height is fixed at 419 dp, converted to pixels for the current display.
            layoutParams.height = UiUtils.dip2px(VideoDetailActivity.this, 419);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            window.setAttributes(layoutParams);
            //设置最后的布局
            commentDialog.setContentView(R.layout.dia_detail_comment);
            dialogListView = (UploadListView) commentDialog.findViewById(R.id.lv);
            dialogCommentAdapter = new CommentAdapter(VideoDetailActivity.this);
            dialogListView.setAdapter(dialogCommentAdapter, VideoDetailActivity.this);
            dialogListView.setFooterView(2);
            noDataView = commentDialog.findViewById(R.id.no_data);
            commentLoadingView = commentDialog.findViewById(R.id.loading);
            ImageView closeIcon = (ImageView) commentDialog.findViewById(R.id.iv_cha);
            LinearLayout writeCommentLayout = (LinearLayout) commentDialog.findViewById(R.id.bottom);
            writeCommentLayout.setOnClickListener(new LoginRequiredClickListener(this));
            closeIcon.setOnClickListener(new DismissDialogClickListener(this));
            dialogListView.setOnUpLoadListener(new VideoLoadMoreListener(this));
            commentDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        dialogListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        commentLoadingView.setVisibility(View.VISIBLE);
        NetUtils.getNewCommentList(VideoDetailActivity.this, newsEntity.getAid(), "", newCommentCallback);
        replyComments.clear();
        dialogComments.clear();
        dialogComments.addAll(hotComments);
        commentDialog.show();
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Creates the native ad object only once, but sets the debug_mode parameter to "false" on
     * every call. The same object is handed to newsAdapter in initData, so this must run before
     * initData.
     */
    private void initIflyAd() {
        if (nativeAd == null) {
            nativeAd = new IFLYNativeAd(this, "89426B8102276833BFD910B1DFE6B9A3", new NativeAdListener(this));
        }
        nativeAd.setParameter("debug_mode", "false");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The theme is re-checked only after returning from the account detail screen. Because ""
        // is not a Dialog, applyTheme snapshots the activity window.
        if (themeChanged) {
            String curTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
            themeChanged = false;
            if (!curTheme.equals(currentTheme)) {
                applyTheme("", curTheme);
            }
        }
        // adContext stays null when initVideoAd never ran, so every lifecycle method forwards its
        // state only after this null check.
        if (adContext != null)
            adContext.setActivityState(IXAdConstants4PDK.ActivityState.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adContext != null)
            adContext.setActivityState(IXAdConstants4PDK.ActivityState.START);
    }

    @Override

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Calls JCVideoPlayer.r() on every pause before forwarding the pause state to the ad
        // context.
        JCVideoPlayer.r();
        if (adContext != null)
            adContext.setActivityState(IXAdConstants4PDK.ActivityState.PAUSE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adContext != null)
            adContext.setActivityState(IXAdConstants4PDK.ActivityState.RESTART);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adContext != null)
            adContext.setActivityState(IXAdConstants4PDK.ActivityState.STOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 手势能否打开
         */
        setGestureEnabled(true);
    }

    /**
     * Assigns the handler and views first, then reads the intent extras; these assume extras are
     * present and contain "entity". The content scroll view stays invisible until handler message
     * 0 or 1 reveals it.
     */
    @Override
    public void initView() {
        //初始化讯飞广告
        initIflyAd();
        currentTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        handler = new ActivityHandler(this);
        dbUtils = DBUtils.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        newsEntity = (NewsEntity) getIntent().getExtras().get("entity");
        seekPosition = bundle.getInt("seek", -1);
        itemPosition = bundle.getInt("pos", -1);
        Log.e("VideoDetailActivity", "seek:" + seekPosition);
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        scrollView = (ScrollView) findView(R.id.sv);
        touchView = findView(R.id.view);
        noNetView = findView(R.id.no_net);
        videoPlayer = (JCVideoPlayerStandard) findView(R.id.vp);
        adListView = (NestedListView) findView(R.id.lv_ad);
        commentListView = (NestedListView) findView(R.id.lv_comment);
        adDivider = findView(R.id.ad_divider);
        titleView = (TextView) findView(R.id.tv_title);
        ghAvatar = (SimpleDraweeView) findView(R.id.iv_gh);
        ghNameView = (TextView) findView(R.id.tv_gh);
        newsMoreView = (TextView) findView(R.id.tv_more1);
        commentMoreView = (TextView) findView(R.id.tv_more2);
        commentLabel = (TextView) findView(R.id.tv_comment);
        ghLayout = (LinearLayout) findView(R.id.ll_gh);
        commentEntryLayout = (LinearLayout) findView(R.id.ll);
        shareIcon = (ImageView) findView(R.id.iv_share);
        collectIcon = (ImageView) findView(R.id.iv_col);
        msgNumView = (TextView) findView(R.id.msg_num);
        msgIconView = (ImageView) findView(R.id.msg_icon);
        user = AccountManager.getInstance(this).getUser();
        noNetView.setVisibility(View.GONE);
        loadingView = findView(R.id.loading);
        scrollView.setVisibility(View.INVISIBLE);
        msgNumView.getPaint().setFakeBoldText(true);
        adContainer = (RelativeLayout) findView(R.id.rl_ad);
        FrameLayout adLayout = (FrameLayout) findView(R.id.fl_banner);
        // Banner ad with a refresh interval of 30, reporting to BannerAdListener, which also
        // receives the FrameLayout that holds it.
        com.qq.e.ads.banner.BannerView banner = new com.qq.e.ads.banner.BannerView(this, ADSize.BANNER, "1105527992", "6050812555372604");
        banner.setRefresh(30);
        banner.setADListener(new BannerAdListener(this, adLayout));
        adLayout.addView(banner);
        banner.loadAD();

        //如果list里的位置是3的整数倍的时候显示视频广告
        if (itemPosition % 3 == 0) {
            initVideoAd();
        } else {
            adPending = true;
        }
    }

    /**
     * Sizes the ad area to the screen width and 250 dp of height; for example, density 3.0 gives
     * 750 px. Server and creative timeouts are 1000 ms and 3000 ms. Listeners are registered
     * before submitRequest so that no event is missed.
     */
    private void initVideoAd() {
        adManager = XAdManager.getInstance(getApplicationContext());
        adContext = adManager.newAdContext();
        adContext.setActivity(this);
        adContext.setVideoDisplayBase(adContainer);
        adContext.setVideoDisplayBaseWidth(getResources().getDisplayMetrics().widthPixels);
        adContext.setVideoDisplayBaseHeight((int) (getResources().getDisplayMetrics().density * 250));
        adContext.setAdServerRequestingTimeout(1000);
        adContext.setAdCreativeLoadingTimeout(3000);
        adContext.newPrerollAdSlot(adSlotId, 120, 4);
        adContext.addEventListener("EVENT_ERROR", new AdErrorListener(this));
        adContext.addEventListener("EVENT_REQUEST_COMPLETE", new AdLoadedListener(this));
        adContext.addEventListener("EVENT_SLOT_STARTED", new AdEventIgnoreListener(this));
        adContext.addEventListener("EVENT_SLOT_CLICKED", new AdStatusIgnoreListener(this));
        adContext.addEventListener("EVENT_SLOT_ENDED", new AdSlotEndedListener(this));
        adContext.submitRequest();
    }

    /**
     * Runs AdStartRunnable on the main looper whatever thread calls this.
     */
    final void postToMainThread() {
        new Handler(getMainLooper()).post(new AdStartRunnable(this));
    }

    /**
     * Shows the player, marks that no ad is playing, clicks the player's z view, and sets
     * adPending so later handler messages 0 and 1 also trigger playback.
     */
    final void startVideoPlayback() {
        videoPlayer.setVisibility(View.VISIBLE);
        playingAd = false;
        videoPlayer.z.performClick();
        adPending = true;
    }

    /**
     * Creates the lists, adapters and callbacks that loadData and the handler use; the adapter is
     * set to ad mode 2 with an ad interval of 3. The collection check matches the local table's
     * Aid against the entity's id and its Uid against the user id, and runs only when a user was
     * cached.
     */
    @Override
    public void initData() {
        otherVideoItems = new ArrayList();
        newsAdapter = new NewsAdapter(this);
        newsAdapter.setAdMode(2);
        newsAdapter.setAdInterval(3);
        newsAdapter.setDividerMode(0);
        newsAdapter.setNativeAd(nativeAd);
        newsAdapter.setHost(this);
        newsItems = new ArrayList();
        normalComments = new ArrayList<>();
        hotComments = new ArrayList<>();
        replyComments = new ArrayList<>();
        dialogComments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, false);
        adListView.setAdapter(newsAdapter);
        commentListView.setAdapter(commentAdapter);
        //判断该文章是否已被收藏
        if (user != null && dbUtils.getMyColDao().queryBuilder().where(MyColDao.Properties.Aid.eq(newsEntity.getId()), MyColDao.Properties.Uid.eq(String.valueOf(user.getId()))).build().list().size() > 0) {
            collectIcon.setImageResource(R.drawable.col_ok);
            collected = true;
        }
        otherVideoCallback = new VideoRecommendCallback(this);
        collectCallback = new CollectOprateCallback(this, 0, String.valueOf(newsEntity.getId()));
        cancelCollectCallback = new CollectOprateCallback(this, 1, String.valueOf(newsEntity.getId()));
        addCommentCallback = new AddCommentResponseCallback(this);
        hotCommentCallback = new CommentListCallback(this);
        newCommentCallback = new CommentPageCallback(this);
        titleView.setText(newsEntity.getTitle());
        ghNameView.setText(newsEntity.getFrom());
        // The avatar is hidden when the source picture is null or empty.
        if (!"".equals(newsEntity.getFromPic()) && newsEntity.getFromPic() != null) {
            ghAvatar.setImageURI(Uri.parse(newsEntity.getFromPic()));
        } else {
            ghAvatar.setVisibility(View.GONE);
        }
        videoPlayer.a(newsEntity.getVideoUrl(), 0, "");
        videoPlayer.setTime(newsEntity.getDuration());
        msgNumView.setText(String.valueOf(newsEntity.getCommentCount()));
        videoPlayer.v();
        videoPlayer.setOnVideoTouchListener(new PlayerStateListener(this));
        videoPlayer.setOnCloseListener(new PlayerBackListener(this));
        ImageLoader.getInstance().displayImage(newsEntity.getPic(), videoPlayer.ah, Constants.getListLargeOptiong());
        // At this point autoLoadEnabled still has its initial true unless loadData already ran, so
        // in practice only seekPosition decides whether the seek is queued.
        if (autoLoadEnabled && seekPosition > 0) {
            videoPlayer.setSeekToInAdvance(seekPosition);
        }
    }

    ScrollView scrollView;

    @Override
    public void setListener() {
        ButtonClickListener clickListener = new ButtonClickListener();
        ghLayout.setOnClickListener(clickListener);
        commentEntryLayout.setOnClickListener(clickListener);
        msgIconView.setOnClickListener(clickListener);
        msgNumView.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        collectIcon.setOnClickListener(clickListener);
        noNetView.setOnClickListener(clickListener);
        newsMoreView.setOnClickListener(clickListener);
        commentMoreView.setOnClickListener(clickListener);
        touchView.setOnTouchListener(new PlayerTouchListener(this));
        adListView.setOnScrollListener(new ListScrollListener(this));
        adListView.setOnItemClickListener(new RelatedItemClickListener(this));
    }

    @Override
    public void loadData() {
        if ("OFFLINE".equals(Device.getConnectTypeName(this))) {
            autoLoadEnabled = false;
        }
        if (autoLoadEnabled) {
            hotComments.clear();
            dialogComments.clear();
            normalComments.clear();
            loadingView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            NetUtils.getOtherVideoList(this, newsEntity.getAid(), otherVideoCallback);
            NetUtils.getHotCommentList(this, newsEntity.getAid(), hotCommentCallback);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }
        Timer timer = new Timer();
        // VideoClickResetTask is scheduled 1000 ms after every loadData call, whichever branch ran.
        timer.schedule(new VideoClickResetTask(this, timer), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    /**
     * The player's static backPress gets the first chance to consume the key. Otherwise the result
     * carries code 100 with the entity (including any hasCol change) and its list position, so the
     * caller can update that row.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        ClickBean.getInstance().setCanClick(true);
        Intent resultData = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", newsEntity);
        bundle.putInt("pos", itemPosition);
        resultData.putExtras(bundle);
        setResult(100, resultData);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Current text of the unsent comment, shown again when the write dialog reopens; it starts
     * empty.
     */
    String commentDraft = "";

    /**
     * Paging cursor for dialog comment requests; the first request in showCommentDialog passes ""
     * directly.
     */
    String pageCursor = "";

    /**
     * Linear scan that compares id with each comment's id in string form, so "42" matches a
     * comment whose getId() is 42. An empty list returns false.
     */
    boolean containsCommentId(String id, List<Comment> comments) {
        boolean contain = false;
        for (Comment comment : comments) {
            if (id.equals(String.valueOf(comment.getId()))) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Sets the new theme, then covers the chosen root (a dialog's decor view, or the window's)
     * with a snapshot that fades out over 400 ms. ThemeTransitionListener gets the root, the
     * overlay and the bitmap. Before API 14 it applies the theme to the views directly without
     * animation.
     */
    private void applyTheme(Object context, String themeName) {
        currentTheme = themeName;
        int themeId = CPResourceUtil.getStyleId(this, themeName);
        /**
         * 主题切换判断
         */
        setTheme(themeId);
        View root = null;
        if (context instanceof Dialog) {
            root = ((Dialog) context).getWindow().getDecorView();
        } else {
            root = getWindow().getDecorView();
        }
        //截图动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //图片渐变动画
            root.setDrawingCacheEnabled(true);
            root.buildDrawingCache(true);
            final Bitmap drawingCache = root.getDrawingCache();
            // Copies the cached bitmap before the drawing cache is disabled, because disabling it
            // discards the cache the overlay would otherwise draw from.
            final Bitmap cache = Bitmap.createBitmap(drawingCache);
            root.setDrawingCacheEnabled(false);
            if (cache != null && root instanceof ViewGroup) {
                final View view = new View(getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(new BitmapDrawable(getResources(), cache));
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(getResources(), cache));
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) root).addView(view, layoutParams);
                view.animate().alpha(0f).setDuration(400).setListener(new ThemeTransitionListener(this, root, view, cache)).start();
            }
        } else {
            ColorUiUtil.changeTheme(root, this.getTheme());
        }
    }
}
