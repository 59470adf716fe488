/*
 * Shows one joke or picture post, taken from the intent's entity, in a header above a comment
 * list, with up and down voting, collecting, sharing, a font and theme dialog and a
 * comment-writing dialog. initView reads the intent, picks a display mode and builds the header.
 * initData then uses the views and user found there to set the collect state and create the
 * network callbacks. setListener wires one shared ClickListener and a load-more listener, and
 * loadData either requests hot comments or shows the no-network view. A global ClickBean gate
 * blocks repeat clicks while an action runs, and on back the entity, possibly changed by votes or
 * collecting, goes back to the caller with its list position.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.adapter.JokeCommentAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.collect.UDOprateCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.listview.UploadListView;

import db.dao.MyColDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Screen state lives in fields that the helper listeners and callbacks built here share, and each
 * of those helpers is given the activity itself.
 */
@SuppressWarnings("deprecation")
public class JokeDetailActivity extends BaseGestureActivity {

    private SimpleDraweeView pic;

    /**
     * Image width divided by height, passed to setAspectRatio; in mode 3 it is fixed at 0.5, so
     * the view is twice as tall as it is wide.
     */
    private float imageRatio;

    private int displayMode;   //显示格式  0 纯文本  1 内嵌动图  2 大图  3 小图

    private String imageBasePath;

    /**
     * Screen width minus 16 dp in pixels, the same value as allWidth in initView; it picks the
     * zoom ratio for the big-picture dialog.
     */
    private int screenWidth;

    private UDOprateCallback upCallback;

    private UDOprateCallback downCallback;

    private DBUtils dbUtils;

    private View headView;

    private ImageView moreButton;

    private LinearLayout commentBar;

    private LinearLayout bottomBar;

    private ImageView msgIcon;

    private TextView msgNum;

    private ImageView colButton;

    private ImageView shareButton;

    /**
     * Current theme name read from SharedPrefs; applyTheme replaces it.
     */
    String theme;

    private CollectOprateCallback colAddCallback;

    private CollectOprateCallback colCancelCallback;

    private View noNetView;

    View loadingView;

    private StringCallback hotCommentsCallback;

    /**
     * Set to false when initView sees the connection type OFFLINE, so loadData shows the
     * no-network view; a click on that view sets it back to true once a connection exists.
     */
    boolean netAvailable = true;

    /**
     * Whether the current user has collected this entity; initData sets it from the local MyColDao
     * query, and each collect click flips it before the network call returns.
     */
    private boolean collected = false;

    StringCallback newCommentCallback;

    private User user;

    String pageCursor = "";

    /**
     * Holds -1 only until initView reads the pos extra; onBackPressed hands it back so the caller
     * can find the list item.
     */
    private int position = -1;

    NewsEntity news;

    List<Comment> comments;

    int hotCount = 0;

    /**
     * Runs on the thread that created it; message 1 pushes the comments list into the adapter.
     */
    ActivityHandler handler;

    StringCallback addCommentCallback;

    @SuppressWarnings("rawtypes")
    JokeCommentAdapter commentAdapter;

    UploadListView listView;

    String aid;

    boolean firstPageLoaded;

    boolean loadingPage;

    /**
     * Reset to false each time showFontDialog opens the dialog.
     */
    boolean settingCancelled = false;

    /**
     * Text of an unsent comment; the empty string means there is no draft, and showCommentDialog
     * restores any non-empty one.
     */
    String commentDraft = "";

    boolean hasDraft = false;

    private TextView upCount;

    private TextView downCount;

    private ImageView upIcon;

    private ImageView downIcon;

    TextView upPlusOne;

    TextView downPlusOne;

    private View upRow;

    private View downRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see com.uu.uuzixun.base.BaseActivity#initView()
     */
    @Override
    public void initView() {
        setGestureEnabled(true);
        // Screen width minus a 16 dp margin, converted to pixels for this screen's density.
        screenWidth = Device.getScreenWidthAndHeight(this)[0] - UiUtils.dip2px(this, 16);
        handler = new ActivityHandler(this);
        // The connection is checked only once here; after that only the no-network view's click
        // handler rechecks it.
        if ("OFFLINE".equals(Device.getConnectTypeName(JokeDetailActivity.this))) {
            netAvailable = false;
        }
        dbUtils = DBUtils.getInstance(this);

        // This same object is changed by vote and collect clicks and is returned in onBackPressed.
        news = (NewsEntity) getIntent().getExtras().get("entity");
        imageBasePath = CommonUtil.getBasePath(this) + "/uzixun/imgs/";
        theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));

        boolean isJoke = getIntent().getExtras().getBoolean("isJoke");
        position = getIntent().getExtras().getInt("pos");

        int allWidth = Device.getScreenWidthAndHeight(this)[0] - UiUtils.dip2px(this, 16);
        // isJoke forces mode 0, so such an entry is shown as its summary text with no picture.
        if (isJoke) {
            displayMode = 0;
        } else {
            // An animated picture keeps its real width-to-height ratio whatever its shape.
            if (news.getBigPic().contains(".gif")) {
                displayMode = 1;
                imageRatio = (float) news.getWidth() / (float) news.getHeight();
            } else {
                // A very tall still picture switches to the cut version; for example, with
                // allWidth 940 the threshold is 940 / 1880 = 0.5, so a 400x1000 picture (ratio
                // 0.4) gets mode 3 with ratio 0.5, while an 800x1000 picture (0.8) gets mode 2
                // with ratio 0.8.
                if (((float) news.getWidth() / (float) news.getHeight()) < (float) allWidth / 1880f) {
                    displayMode = 3;
                    imageRatio = 0.5f;
                } else {
                    displayMode = 2;
                    imageRatio = (float) news.getWidth() / (float) news.getHeight();
                }
            }
        }

        listView = (UploadListView) findView(R.id.lv);

        View headerView = View.inflate(this, R.layout.joke_header2, null);
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_title);
        TextView jokeView = (TextView) headerView.findViewById(R.id.joke);
        FrameLayout bannerLayout = (FrameLayout) headerView.findViewById(R.id.fl_banner);
        // Banner ad placed in the header; its listener is given the container layout as well as
        // the activity.
        BannerView bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        // 广告刷新间隔为30秒
        bannerView.setRefresh(30);
        bannerView.setADListener(new JokeBannerAdListener(this, bannerLayout));
        bannerLayout.addView(bannerView);
        bannerView.loadAD();
        downPlusOne = (TextView) headerView.findViewById(R.id.down_p1);
        upPlusOne = (TextView) headerView.findViewById(R.id.up_p1);
        pic = (SimpleDraweeView) headerView.findViewById(R.id.content);

        // Mode 0 shows the summary as the joke body and hides the title, while each picture mode
        // uses the summary as the title and hides it when it is null or empty.
        switch (displayMode) {
            case 0:
                jokeView.setVisibility(View.VISIBLE);
                jokeView.setText(news.getSummary());
                titleView.setVisibility(View.GONE);
                break;
            case 1:
                pic.setVisibility(View.VISIBLE);
                if (news.getSummary() != null && !"".equals(news.getSummary())) {
                    titleView.setText(news.getSummary());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                pic.setAspectRatio(imageRatio);
                // A controller with auto-play is built so the animation starts on its own; the
                // other modes load through setImageURI and set no such flag.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                                          .setUri(Uri.parse(news.getBigPic()))
                                                          .setAutoPlayAnimations(true)
                                                          .build();
                pic.setController(draweeController);
                break;
            case 2:
                pic.setVisibility(View.VISIBLE);
                if (news.getSummary() != null && !"".equals(news.getSummary())) {
                    titleView.setText(news.getSummary());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                pic.setAspectRatio(imageRatio);
                pic.setImageURI(Uri.parse(news.getBigPic()));
                break;
            case 3:
                pic.setVisibility(View.VISIBLE);
                // Mode 3 shows the hide hint and loads the cut picture instead of the big one.
                ImageView hideHintView = (ImageView) headerView.findViewById(R.id.iv_hide_hint);
                hideHintView.setVisibility(View.VISIBLE);
                if (news.getSummary() != null && !"".equals(news.getSummary())) {
                    titleView.setText(news.getSummary());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                pic.setAspectRatio(imageRatio);
                pic.setImageURI(Uri.parse(news.getCutPic()));
                break;
        }

        upCount = (TextView) headerView.findViewById(R.id.tv_up);
        downCount = (TextView) headerView.findViewById(R.id.tv_down);
        upIcon = (ImageView) headerView.findViewById(R.id.iv_up);
        downIcon = (ImageView) headerView.findViewById(R.id.iv_down);
        upRow = headerView.findViewById(R.id.rl_up);
        downRow = headerView.findViewById(R.id.rl_down);
        upCount.getPaint().setFakeBoldText(true);
        downCount.getPaint().setFakeBoldText(true);
        // Vote state -1 means no vote, 0 means voted up and 1 means voted down; the chosen side
        // gets the filled icon and red text and the other stays grey, while any other value leaves
        // the layout defaults.
        switch (news.getUDState()) {
            case -1:
                upIcon.setImageResource(R.drawable.up);
                downIcon.setImageResource(R.drawable.down);
                upCount.setTextColor(Color.parseColor("#888888"));
                downCount.setTextColor(Color.parseColor("#888888"));
                break;
            case 0:
                upIcon.setImageResource(R.drawable.up_yes);
                downIcon.setImageResource(R.drawable.down);
                upCount.setTextColor(Color.parseColor("#de0508"));
                downCount.setTextColor(Color.parseColor("#888888"));
                break;
            case 1:
                upIcon.setImageResource(R.drawable.up);
                downIcon.setImageResource(R.drawable.down_yes);
                upCount.setTextColor(Color.parseColor("#888888"));
                downCount.setTextColor(Color.parseColor("#de0508"));
                break;
        }
        // Counts above 9999 are shown in units of ten thousand by integer division, so 12345
        // becomes "1万" and 9999 is printed in full.
        if (news.getUp() > 9999) {
            upCount.setText((news.getUp() / 10000) + "万");
        } else {
            upCount.setText(String.valueOf(news.getUp()));
        }

        if (news.getDown() > 9999) {
            downCount.setText((news.getDown() / 10000) + "万");
        } else {
            downCount.setText(String.valueOf(news.getDown()));
        }

        // The header, holding the content, the ad and the vote rows, becomes the first list row
        // above the comments.
        listView.addHeaderView(headerView);

        headView = findView(R.id.head_view);
        moreButton = (ImageView) findView(R.id.iv_more);
        commentBar = (LinearLayout) findView(R.id.ll);
        bottomBar = (LinearLayout) findView(R.id.bottom);
        shareButton = (ImageView) findView(R.id.iv_share);
        colButton = (ImageView) findView(R.id.iv_col);
        msgNum = (TextView) findView(R.id.msg_num);
        msgNum.getPaint().setFakeBoldText(true);
        msgIcon = (ImageView) findView(R.id.msg_icon);
        // The user is read once here; the vote clicks rely on this value, while the collect and
        // comment-bar clicks ask AccountManager again.
        user = AccountManager.getInstance(this).getUser();
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
        loadingView = findView(R.id.loading);
    }

    /* (non-Javadoc)
     * @see com.uu.uuzixun.base.BaseActivity#initData()
     */
    @Override
    public void initData() {
        // With no entity the screen cannot work, so it shows a toast, reopens the click gate,
        // which nothing else would reopen once the screen is gone, and closes.
        if (news == null) {
            Toast.makeText(this, "状态异常！", Toast.LENGTH_SHORT).show();
            ClickBean.getInstance().setCanClick(true);
            finish();
        } else {
            aid = news.getAid();
            commentAdapter = new JokeCommentAdapter(this);
            comments = new ArrayList<>();
            // Type 0 is the add callback and type 1 the cancel callback, both keyed by the entity
            // id as a string.
            colAddCallback = new CollectOprateCallback(this, 0, String.valueOf(news.getId()));
            colCancelCallback = new CollectOprateCallback(this, 1, String.valueOf(news.getId()));
            upCallback = new UDOprateCallback(this, 0);
            downCallback = new UDOprateCallback(this, 1);
            // The collect icon starts filled only if a logged-in user has a local MyColDao row
            // matching this entity id and the user's id.
            if (user != null && dbUtils.getMyColDao()
                                       .queryBuilder()
                                       .where(MyColDao.Properties.Aid.eq(news.getId()), MyColDao.Properties.Uid.eq(String.valueOf(user.getId())))
                                       .build()
                                       .list()
                                       .size() > 0) {
                colButton.setImageResource(R.drawable.col_ok);
                collected = true;
            }

            // Comment count from the entity, shown next to the message icon.
            msgNum.setText(String.valueOf(news.getCommentCount()));
            addCommentCallback = new JokeAddCommentCallback(this);
            hotCommentsCallback = new HotCommentsCallback(this);
            newCommentCallback = new NewCommentsCallback(this);
        }
    }

    /* (non-Javadoc)
     * @see com.uu.uuzixun.base.BaseActivity#setListener()
     */
    @Override
    public void setListener() {
        ClickListener cl = new ClickListener();
        headView.setOnClickListener(cl);
        moreButton.setOnClickListener(cl);
        commentBar.setOnClickListener(cl);
        msgIcon.setOnClickListener(cl);
        msgNum.setOnClickListener(cl);
        shareButton.setOnClickListener(cl);
        colButton.setOnClickListener(cl);
        noNetView.setOnClickListener(cl);
        pic.setOnClickListener(cl);
        downRow.setOnClickListener(cl);
        upRow.setOnClickListener(cl);
        listView.setOnUpLoadListener(new LoadMoreListener(this));
    }

    /**
     * A single listener for every clickable view on the screen; the shared ClickBean gate makes
     * one click at a time win.
     */
    class ClickListener implements View.OnClickListener {

        final JokeDetailActivity activity = JokeDetailActivity.this;

        private ClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A click that arrives while the gate is closed is dropped; otherwise the gate closes
            // here, and the branches below must reopen it or leave that to the screen they open.
            if (!ClickBean.getInstance().canClick()) {
                return;
            }
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.head_view:
                    onBackPressed();
                    break;
                case R.id.no_net:
                    // Retry from the no-network view: when online it restores the bottom bar and
                    // reloads, and when still offline it reopens the gate right away so the user
                    // can tap again.
                    if (!"OFFLINE".equals(Device.getConnectTypeName(JokeDetailActivity.this))) {
                        netAvailable = true;
                        bottomBar.setVisibility(View.VISIBLE);
                        noNetView.setVisibility(View.GONE);
                        loadData();
                    } else {
                        ClickBean.getInstance().setCanClick(true);
                        Toast.makeText(JokeDetailActivity.this, "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_more:
                    // The theme name is split on underscores, with part 1 taken as the mode and
                    // part 2 as the font size; for example "x_night_large" opens the dialog in
                    // night mode with the large size, so the name must have at least three parts.
                    String themeStr = SharedPrefs.getString(JokeDetailActivity.this, "theme", getString(R.string.default_theme));
                    String[] split = themeStr.split("_");
                    showFontDialog(JokeDetailActivity.this, split[1], split[2]);
                    // The dialog does not block, so the gate reopens as soon as it is shown.
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.ll:
                    // showCommentDialog reopens the gate itself; the login path leaves it closed.
                    if (AccountManager.getInstance(JokeDetailActivity.this).getUser() != null) {
                        showCommentDialog(JokeDetailActivity.this);
                    } else {
                        Intent i = new Intent(JokeDetailActivity.this, LoginActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    }
                    break;
                case R.id.msg_num:
                case R.id.msg_icon:
                    // Opens the full comment list for this article id, with the entity id as
                    // comId.
                    Intent i = new Intent(JokeDetailActivity.this, CommentActivity.class);
                    i.putExtra("aid", news.getAid());
                    i.putExtra("comId", String.valueOf(news.getId()));
                    startActivity(i);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    Log.e("InnerListener", "go all comments");
                    break;
                case R.id.iv_col:
                    // If the user was logged out when initView ran, AccountManager is asked again
                    // so a login made since then is used; with no user either way the login screen
                    // opens.
                    User accountUser = null;
                    if (user == null) {
                        accountUser = AccountManager.getInstance(JokeDetailActivity.this).getUser();
                    }
                    if (user == null && accountUser == null) {
                        Intent loginIntent = new Intent(JokeDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        break;
                    }
                    // The icon, the flag and the entity change at once, before the server answers,
                    // and the result goes to the matching add or cancel callback.
                    if (collected) {
                        collected = false;
                        NetUtils.cancelCollect(JokeDetailActivity.this, accountUser == null ? String.valueOf(user.getId()) : String.valueOf(accountUser.getId()), String.valueOf(news.getId()), colCancelCallback);
                        colButton.setImageResource(R.drawable.col_day);
                        news.setHasCol(false);
                        Animation anim = AnimationUtils.loadAnimation(JokeDetailActivity.this, R.anim.scale_anim);
                        colButton.setAnimation(anim);
                        anim.start();
                    } else {
                        collected = true;
                        NetUtils.doCollect(JokeDetailActivity.this, accountUser == null ? String.valueOf(user.getId()) : String.valueOf(accountUser.getId()), String.valueOf(news.getId()), colAddCallback);
                        colButton.setImageResource(R.drawable.col_ok);
                        news.setHasCol(true);
                        Animation anim = AnimationUtils.loadAnimation(JokeDetailActivity.this, R.anim.scale_anim);
                        colButton.setAnimation(anim);
                        anim.start();
                    }
                    break;
                case R.id.iv_share:
                    DialogUtil.showOtherShareDialog(news.getAid(), JokeDetailActivity.this, news.getTitle(),
                            news.getSummary() != null && !"".equals(news.getSummary()) ? news.getSummary() : news.getTitle(), news
                                    .getSPUrl(),
                            news.getShareUrl(), news.getType());
                    break;
                case R.id.content:
                    // Zoom ratio for the big-picture dialog; for example, with screenWidth 1000 a
                    // 1500-wide picture gives 1500 / 1000 = 1 in integer division, so ratio 1.5, a
                    // 2500-wide one gives 2, so ratio 1, a 500-wide one gives 2, and an animated
                    // picture keeps its width / height.
                    float ratio;
                    if (!news.getBigPic().contains(".gif")) {
                        if (news.getWidth() >= screenWidth) {
                            if (news.getWidth() / screenWidth == 1) {
                                ratio = (float) news.getWidth() / screenWidth;
                            } else {
                                ratio = 1f;
                            }
                        } else {
                            ratio = (float) screenWidth / news.getWidth();
                        }
                    } else {
                        ratio = (float) news.getWidth() / news.getHeight();
                    }
                    DialogUtil.showBigPicDialog(new BigPicBean(news, ratio), JokeDetailActivity.this, news, imageBasePath);
                    break;
                case R.id.rl_up:
                    if (user == null) {
                        Intent loginIntent = new Intent(JokeDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    } else if (news.getUDState() == -1) {
                        upIcon.setImageResource(R.drawable.up_yes);
                        upCount.setTextColor(Color.parseColor("#de0508"));
                        news.setUp(news.getUp() + 1);
                        // The label is rewritten only while the new count stays below 9999; at
                        // 9999 or above it keeps its earlier text.
                        if (news.getUp() < 9999) {
                            upCount.setText(String.valueOf(news.getUp()));
                        }
                        news.setUDState(0);
                        upCallback.setAdid(String.valueOf(news.getId()));
                        NetUtils.doUp(JokeDetailActivity.this, String.valueOf(user.getId()), String.valueOf(news.getId()), upCallback);
                        Animation anim = AnimationUtils.loadAnimation(JokeDetailActivity.this, R.anim.scale_anim);
                        upPlusOne.setAnimation(anim);
                        upIcon.setAnimation(anim);
                        // One Animation instance drives both the "+1" label and the icon, and its
                        // listener is given the activity.
                        anim.setAnimationListener(new PrimaryOverlayAnimationListener(this));
                        anim.start();
                    } else {
                        if (news.getUDState() == 0) {
                            Toast.makeText(JokeDetailActivity.this, "您已经顶过了！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(JokeDetailActivity.this, "您已经踩过了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The gate reopens for every outcome of a vote click, including the login
                    // redirect.
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.rl_down:
                    if (user == null) {
                        Intent loginIntent = new Intent(JokeDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    } else if (news.getUDState() == -1) {
                        downIcon.setImageResource(R.drawable.down_yes);
                        downCount.setTextColor(Color.parseColor("#de0508"));
                        news.setDown(news.getDown() + 1);
                        if (news.getDown() < 9999) {
                            downCount.setText(String.valueOf(news.getDown()));
                        }
                        news.setUDState(1);
                        downCallback.setAdid(String.valueOf(news.getId()));
                        NetUtils.doDown(JokeDetailActivity.this, String.valueOf(news.getId()), String.valueOf(user.getId()), downCallback);
                        Animation anim = AnimationUtils.loadAnimation(JokeDetailActivity.this, R.anim.scale_anim);
                        downPlusOne.setAnimation(anim);
                        downIcon.setAnimation(anim);
                        anim.setAnimationListener(new SecondaryOverlayAnimationListener(this));
                        anim.start();
                    } else {
                        if (news.getUDState() == 0) {
                            Toast.makeText(JokeDetailActivity.this, "您已经顶过了！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(JokeDetailActivity.this, "您已经踩过了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    ClickBean.getInstance().setCanClick(true);
                    break;
            }
        }

    }

    /* (non-Javadoc)
     * @see com.uu.uuzixun.base.BaseActivity#loadData()
     */
    @Override
    public void loadData() {
        // With a network the adapter is attached, footer mode 2 is set and hot comments are
        // requested through hotCommentsCallback; otherwise the bottom bar and loading view hide
        // and the no-network view, which retries on click, is shown.
        if (netAvailable) {
            listView.setAdapter(commentAdapter, this);
            listView.setFooterView(2);
            NetUtils.getHotCommentList(this, aid, hotCommentsCallback);
        } else {
            bottomBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
        // A new Timer runs a ClickResetTask once, 1000 ms after each load.
        Timer timer = new Timer();
        timer.schedule(new ClickResetTask(this), 1000);
    }

    /* (non-Javadoc)
     * @see com.uu.uuzixun.base.BaseActivity#getLayoutId()
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_joke_detail;
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a closed
     * screen in memory.
     */
    static class ActivityHandler extends Handler {

        private WeakReference<JokeDetailActivity> activity;

        public ActivityHandler(JokeDetailActivity activity) {
            this.activity = new WeakReference<>(activity);
        }


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JokeDetailActivity act = activity.get();
            switch (msg.what) {
                case 1:
                    // Message 1 hands the activity's current comments list to the adapter and
                    // redraws the list.
                    act.commentAdapter.setComments(act.comments);
                    act.commentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Bottom dialog that combines share targets, four font-size labels, a font seek bar and a
     * day/night switch, opened with the mode and size parsed from the theme name.
     */
    private void showFontDialog(final Context context, String mode, String fontSize) {
        final Dialog dialog = new Dialog(context);
        settingCancelled = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and 280 dp tall, anchored to the bottom with its own window animation.
        wl.height = UiUtils.dip2px(context, 280);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(wl);
        dialog.setContentView(R.layout.dialog_font_setting_d);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
        // One listener serves the four share rows, cancel and the four size labels, and it is
        // given the dialog, the seek bar and the context.
        ShareDialogClickListener listener = new ShareDialogClickListener(JokeDetailActivity.this, dialog, seekBar, context);
        RelativeLayout pyq = (RelativeLayout) dialog.findViewById(R.id.pyq);
        RelativeLayout wx = (RelativeLayout) dialog.findViewById(R.id.wx);
        RelativeLayout wb = (RelativeLayout) dialog.findViewById(R.id.wb);
        RelativeLayout qq = (RelativeLayout) dialog.findViewById(R.id.qq);
        pyq.setOnClickListener(listener);
        wx.setOnClickListener(listener);
        wb.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(listener);
        TextView s = (TextView) dialog.findViewById(R.id.tv_s);
        TextView m = (TextView) dialog.findViewById(R.id.tv_m);
        TextView l = (TextView) dialog.findViewById(R.id.tv_l);
        TextView sl = (TextView) dialog.findViewById(R.id.tv_sl);
        s.setOnClickListener(listener);
        m.setOnClickListener(listener);
        l.setOnClickListener(listener);
        sl.setOnClickListener(listener);
        final SwitchView themeSwitch = (SwitchView) dialog.findViewById(R.id.sw);
        // The switch starts on only when the mode part is exactly "night".
        themeSwitch.setState(mode.equals("night"));
        themeSwitch.setOnStateChangedListener(new ThemeSwitchListener(JokeDetailActivity.this, themeSwitch, dialog));
        int progress = 0;
        // Sizes map to fixed seek positions 0, 35, 65 and 100; an unknown size leaves it at 0.
        switch (fontSize) {
            case "small":
                progress = 0;
                break;
            case "medium":
                progress = 35;
                break;
            case "large":
                progress = 65;
                break;
            case "slarge":
                progress = 100;
                break;
        }
        seekBar.setProgress(progress);
        // SeekBarSnapListener is given the activity and handles every change of the seek bar.
        seekBar.setOnSeekBarChangeListener(new SeekBarSnapListener(this));
        // The dismiss listener receives the seek bar and switch, so it can read their final state
        // when the dialog closes.
        dialog.setOnDismissListener(new ThemeDismissListener(JokeDetailActivity.this, context, seekBar, themeSwitch));
        dialog.show();
    }

    /**
     * Bottom comment box 150 dp tall with the soft keyboard forced open.
     */
    private void showCommentDialog(final Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = UiUtils.dip2px(context, 150);
        wl.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        window.setAttributes(wl);
        dialog.setContentView(R.layout.dialog_write_comment);
        final EditText commentEdit = (EditText) dialog.findViewById(R.id.et);
        final TextView send = (TextView) dialog.findViewById(R.id.send);
        send.setOnClickListener(new CommentSendListener(this, commentEdit, dialog));
        // A saved draft is restored with the cursor at its end, marks hasDraft and switches the
        // send button to its alternate background.
        if (!"".equals(commentDraft)) {
            commentEdit.setText(commentDraft);
            commentEdit.setSelection(commentDraft.length());
            hasDraft = true;
            send.setBackgroundResource(R.drawable.bg_send_comment2);
        }
        // CommentTextWatcher is given the send button, which it can restyle as the text changes.
        commentEdit.addTextChangedListener(new CommentTextWatcher(this, send));
        dialog.show();

        // Opening the dialog is the end of the comment-bar click, so the gate reopens here.
        ClickBean.getInstance().setCanClick(true);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The gate reopens first because this also runs for the title-bar click, which closed it.
        ClickBean.getInstance().setCanClick(true);
        Intent backData = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", news);
        bundle.putInt("pos", position);
        backData.putExtras(bundle);
        // Result code 100 carries the entity, possibly changed by votes or collecting, and its
        // position; it is set before super.onBackPressed finishes the activity so the caller
        // receives it.
        setResult(100, backData);
        super.onBackPressed();
        // 退出动画
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    // 改变主题
    void applyTheme(Object target, String newTheme) {
        // The new style applies to views inflated later; the snapshot below still shows the old
        // look on screen.
        theme = newTheme;
        setTheme(CPResourceUtil.getStyleId(this, newTheme));
        //获取当前窗口快照，相当于截图
        View view;
        // The snapshot comes from the dialog's window when a dialog is passed, otherwise from the
        // activity's window.
        if (target instanceof Dialog) {
            view = ((Dialog) target).getWindow().getDecorView();
        } else {
            view = getWindow().getDecorView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // The drawing cache is copied into a bitmap before caching is switched off again.
            Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            if (null != bmp && view instanceof ViewGroup) {
                //将截图快照添加到当前界面最前面，并设置渐隐消失动画，
                //让用户觉得Activity的内容变化是渐变而成的，而非突变。
                View overlayView = new View(getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    overlayView.setBackground(new BitmapDrawable(getResources(), bmp));
                } else {
                    overlayView.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) view).addView(overlayView, params);
                // The overlay fades to transparent over 400 ms, and its listener is given the
                // view, the overlay and the bitmap for the end of the fade.
                overlayView.animate().alpha(0.0f).setDuration(400).setListener(new ThemeChangeAnimatorListener(JokeDetailActivity.this, view, overlayView, bmp)).start();
            }
        } else {
            // On older versions the theme is applied to the view tree directly, with no fade.
            ColorUiUtil.changeTheme(view, getTheme());
        }

    }

    /**
     * Linear scan that compares comId with each comment's id turned into a string; an empty list
     * gives false, and comId must be non-null or equals throws.
     */
    boolean containsComment(String comId, List<Comment> comments) {
        for (Comment c : comments) {
            if (comId.equals(String.valueOf(c.getId()))) {
                return true;
            }
        }
        return false;
    }
}
