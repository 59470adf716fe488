/*
 * Runs the home screen: a bottom-tab pager holding four fragments (articles, video, jokes, user
 * center) that also reacts to event-bus messages. NewsEntity events open the matching detail
 * screen, BigPicBean events open a full-screen picture dialog, and String events switch the theme,
 * toggle touch interception on the fragments' inner pagers, recolor the status bar or start
 * picking an avatar. A theme name travels from onEvent(String) to ThemeHandler, which stores it,
 * applies the style and the shared list image options in Constants, and fades a snapshot of the
 * old screen away. The avatar path runs from the "camera" or "photoAlbum" event through
 * onActivityResult codes 1 and 2 into startCrop, whose result returns as code 3 and fills the user
 * center avatar. The fragments are created in initView and themeHandler in initData, so events
 * that touch them depend on those calls having run.
 */
package com.uu.uuzixun.activity.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.detail.JokeDetailActivity;
import com.uu.uuzixun.activity.detail.VideoDetailActivity;
import com.uu.uuzixun.activity.home.helper.JokeFragment;
import com.uu.uuzixun.activity.home.helper.MainFragment;
import com.uu.uuzixun.activity.home.helper.UserCenterFragment;
import com.uu.uuzixun.activity.home.helper.VideoFragment;
import com.uu.uuzixun.base.BaseFragmentActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.lib.util.ImageUploadUtil;
import com.uu.uuzixun.lib.util.SystemBarTintManager;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.bottomTitle.BottomTitleViewPager;
import com.uu.uuzixun.view.bottomTitle.IndexFragmentAdapter;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.span.SizeBoldSpan;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 首页activity，包含首页文章、视频、段子和用户中心四个fragment
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Created only on KitKat and later in initExtra, so it stays null on older devices; every use
     * in this class checks for null and skips tinting there.
     */
    private SystemBarTintManager tintManager;
    /**
     * Registered with LoginMonitor in initView under this class's name, so login state changes
     * reach this activity through it.
     */
    IAccountPresenterCallBack accountCallback = new AccountCallbackListener(this);
    /**
     * The array index is the tab position handed to IndexFragmentAdapter: 0 articles, 1 video, 2
     * jokes, 3 user center.
     */
    Fragment[] fragments;
    /**
     * Set in initView to an "imgs" folder under CommonUtil's base path.
     */
    String imgPath;
    private MainFragment newsFragment; //首页文章fragment
    private VideoFragment secondTabFragment; //首页视频fragment
    private JokeFragment thirdTabFragment;  //首页段子fragment
    private UserCenterFragment userCenterFragment;  //用户中心fragment
    /**
     * Created in initData; the theme cases of onEvent(String) send messages through it, so they
     * rely on initData having run first.
     */
    private ThemeHandler themeHandler;

    public MainFragment getNewsFragment() {
        return newsFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the stored theme name, falling back to the default string resource, and splits it on
     * "_". Token 1 chooses the option sets: "theme_day_small" splits to ["theme","day","small"],
     * so token 1 is "day" and the day image options go into Constants; any other token installs
     * the night options. These shared options are set before the name is returned, so lists built
     * afterwards match the theme.
     */
    @Override
    protected String getThemeName() {
        if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).split("_")[1].equals("day")) {
            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
            Constants.setListOptiong(UiUtils.getListOptions());
            Constants.setCircleOption(UiUtils.getListCircleOpt());
        } else {
            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
            Constants.setListOptiong(UiUtils.getListNightOptions());
            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
        }
        return SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
    }

    @Override
    protected void onResume() {
        // Pairs with the onPause call below so the analytics agent sees each visible session of
        // this screen.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration made in initView, so no further events arrive at a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // CommonUtil supplies the base path; the trailing slash lets file names be appended
        // directly.
        imgPath = CommonUtil.getBasePath(this) + "/uzixun/imgs/";
        LoginMonitor.getInstance().register(accountCallback, MainActivity.class.getName());
        EventBus.getDefault().register(this);
        // Marks globally that the home screen now exists, so other code can read this flag from
        // Constants.
        Constants.HAS_MAIN_CREATE = true;
        // A push entity stored in Constants before this screen existed is routed here through
        // onEvent(NewsEntity), which clears it at the end, so it opens only once. It runs before
        // the fragments exist, which is enough because the NewsEntity branches never touch them.
        if(Constants.getPushEntity() != null){
            onEvent(Constants.getPushEntity());
        }
        viewPager = (BottomTitleViewPager) findView(R.id.btvp_main_content);
        initFragments();
    }

    BottomTitleViewPager viewPager;

    /**
     * Builds all four fragments up front and keeps typed references, because the event and theme
     * handlers call into specific tabs. The first tab is selected before the page-select listener
     * is attached.
     */
    private void initFragments() {
        fragments = new Fragment[4];
        newsFragment = new MainFragment();
        secondTabFragment = new VideoFragment();
        thirdTabFragment = new JokeFragment();
        userCenterFragment = new UserCenterFragment();
        fragments[0] = newsFragment;
        fragments[1] = secondTabFragment;
        fragments[2] = thirdTabFragment;
        fragments[3] = userCenterFragment;
        viewPager.setAdapter(new IndexFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setDoubleClickListener(new HomeDoubleClickListener(this));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageSelectListener(new PageSelectListener(this));
    }

    /**
     * Runs after initView: it creates the theme handler, empties the share folder on external
     * storage, and starts auto login for a saved user.
     */
    @Override
    public void initData() {
        themeHandler = new ThemeHandler(this);
        // File.list() returns null when the folder is missing or is not a directory, so the null
        // check skips deletion in that case. An empty folder is also left in place.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/uzixun/share/");
        if (file.list() != null && file.list().length > 0) {
            if (Constants.DEBUG) {
                Log.e("MainActivity", "file not null");
            }
            FileUtil.deleteDir(file);
        }
        // autologin
        User user = AccountManager.getInstance(MainActivity.this).getUser();
        // Auto login runs only when AccountManager holds a stored user. The numeric id goes over
        // as a string, and HomeResponseCallback takes the reply.
        if (user != null) {
            NetUtils.autoLogin(this, String.valueOf(user.getId()), new HomeResponseCallback(this));
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }



    /**
     * Chooses the screen by entity type. Types 0 to 2 open the article detail and 3 opens the
     * image gallery. Type 4 opens the video detail with seek 0 and pos 1. Type 5 opens nothing and
     * only re-enables clicks through ClickBean. Types 6 and 7 both open the joke detail and differ
     * only in the isJoke flag. Type 8 opens the gallery in "beauty" mode. Any other type opens
     * nothing.
     */
    public void onEvent(NewsEntity event) {
        Intent intent;
        switch (event.getType()) {
            case 0:
            case 1:
            case 2:
                ActivityUtil.startArticleDetailActivity(this, event);
                break;
            case 3:
                ActivityUtil.startImgsDetailActivity(this, event);
                break;
            // The whole entity is passed as a Serializable extra, and the slide-in/slide-out pair
            // is applied right after startActivity so it governs this transition.
            case 4:
                intent = new Intent(this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", event);
                bundle.putInt("seek", 0);
                bundle.putInt("pos", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_out);
                JCVideoPlayer.r();
                break;
            // This type exists only to unlock clicks that were blocked elsewhere; no screen is
            // started.
            case 5:
                ClickBean.getInstance().setCanClick(true);
                break;
            case 6:
                intent = new Intent(this, JokeDetailActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("entity", event);
                bundle.putBoolean("isJoke", false);
                bundle.putInt("pos", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_out);
                break;
            case 7:
                intent = new Intent(this, JokeDetailActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("entity", event);
                bundle.putBoolean("isJoke", true);
                bundle.putInt("pos", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_out);
                break;
            case 8:
                ActivityUtil.startImgsDetailActivity(this, event, "beauty");
                break;
        }
        // Runs for every type, including unknown ones, so a pending push entity is consumed after
        // one attempt whether or not it matched a case.
        Constants.setPushEntity(null);
    }

    /**
     * Handles named commands. The eight theme names are queued to ThemeHandler instead of being
     * applied here, so the restyle runs in a later handler pass and not inside the bus delivery.
     * The pager cases call requestDisallowInterceptTouchEvent on a fragment's inner pager: true
     * asks its parents to stop intercepting its touches and false gives interception back. Names
     * without the "2" suffix target the article tab and those with it target the video tab.
     * Unknown strings are ignored.
     */
    public void onEvent(String event) {
        Message msg;
        switch (event) {
            case "theme_day_small":
            case "theme_day_medium":
            case "theme_day_large":
            case "theme_day_slarge":
            case "theme_night_small":
            case "theme_night_medium":
            case "theme_night_large":
            case "theme_night_slarge":
                if (Constants.DEBUG) {
                    Log.e("MainActivity", "change theme:" + event);
                }
                // obtainMessage takes a pooled Message bound to this handler; what 0 is the value
                // the handler's theme branch switches on.
                msg = themeHandler.obtainMessage();
                msg.what = 0;
                msg.obj = event;
                themeHandler.sendMessage(msg);
                break;
            case "viewpager_can_move":
                newsFragment.getViewPager().requestDisallowInterceptTouchEvent(false);
                break;
            case "viewpager_not_move":
                newsFragment.getViewPager().requestDisallowInterceptTouchEvent(true);
                break;
            case "viewpager_can_move2":
                secondTabFragment.getViewPager().requestDisallowInterceptTouchEvent(false);
                break;
            case "viewpager_not_move2":
                secondTabFragment.getViewPager().requestDisallowInterceptTouchEvent(true);
                break;
            // Makes the status bar transparent. "change_statusbar_false" restores the day or night
            // color, chosen by whether the stored theme name contains "day", the same test
            // initExtra uses.
            case "change_statusbar_true":
                if (tintManager != null) {
                    tintManager.setStatusBarTintResource(R.color.transparent);
                }
                break;
            case "change_statusbar_false":
                if (tintManager != null) {
                    if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")) {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                    } else {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                    }
                }
                break;
            // Posted by showBigPicDialog after it shows the picture dialog, so the status bar
            // turns black behind the full-screen image.
            case "clear_status_bar":
                if (tintManager != null) {
                    tintManager.setStatusBarTintResource(R.color.black);
                }
                break;
            case "camera":
                // The output Uri is kept, as the camera returns no data when it is given one.
                userCenterFragment.setPhotoUri(ImageUploadUtil.camera(this));
                break;
            // Starts choosing an image from the album; the picked image is dealt with in
            // onActivityResult.
            case "photoAlbum":
                ImageUploadUtil.photoAlbum(this);
                break;
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity reachable. what 0 applies a theme name carried in obj, and what 1 turns on
     * fading for the article tab strip.
     */
    static class ThemeHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public ThemeHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    String event = String.valueOf(msg.obj);
                    // A name equal to the stored theme is only logged and ignored, so a repeated
                    // event never restarts the animation. The new name is stored before anything
                    // is restyled, so getThemeName and the status bar checks already see it.
                    if (!event.equals(SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme)))) {
                        SharedPrefs.putString(activity, "theme", event);
                        // Each of the eight names sets its own style. The four day cases share one
                        // set of tab colors, list options and tint, and the four night cases share
                        // another; the cases differ only in the style resource. Exceptions thrown
                        // while restyling the fragments' tab views are printed and skipped, so the
                        // shared options and the status tint are still updated.
                        switch (event) {
                            case "theme_day_small":
                                activity.setTheme(R.style.theme_day_small);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#e88500"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#333333"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_day);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // These are the same day option sets that getThemeName installs at
                                // startup, so lists built after the switch match the new theme.
                                Constants.setListOptiong(UiUtils.getListOptions());
                                Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                                Constants.setCircleOption(UiUtils.getListCircleOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                                }
                                break;
                            case "theme_day_medium":
                                activity.setTheme(R.style.theme_day_medium);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#e88500"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#333333"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_day);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListOptions());
                                Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                                Constants.setCircleOption(UiUtils.getListCircleOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                                }
                                break;
                            case "theme_day_large":
                                activity.setTheme(R.style.theme_day_large);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#e88500"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#333333"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_day);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListOptions());
                                Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                                Constants.setCircleOption(UiUtils.getListCircleOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                                }
                                break;
                            case "theme_day_slarge":
                                activity.setTheme(R.style.theme_day_slarge);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#e88500"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#333333"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_day);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListOptions());
                                Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                                Constants.setCircleOption(UiUtils.getListCircleOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                                }
                                break;
                            case "theme_night_small":
                                activity.setTheme(R.style.theme_night_small);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#c6902c"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#6e6e6e"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_night);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The night counterparts of the day option sets, again matching
                                // what getThemeName picks for a non-"day" name.
                                Constants.setListOptiong(UiUtils.getListNightOptions());
                                Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                                Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                                }
                                break;
                            case "theme_night_medium":
                                activity.setTheme(R.style.theme_night_medium);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#c6902c"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#6e6e6e"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_night);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListNightOptions());
                                Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                                Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                                }
                                break;
                            case "theme_night_large":
                                activity.setTheme(R.style.theme_night_large);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#c6902c"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#6e6e6e"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_night);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListNightOptions());
                                Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                                Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                                }
                                break;
                            case "theme_night_slarge":
                                activity.setTheme(R.style.theme_night_slarge);
                                try {
                                    activity.newsFragment.getTabStrip().setSelectedTextColor(Color.parseColor("#c6902c"));
                                    activity.newsFragment.getTabStrip().setTextColor(Color.parseColor("#6e6e6e"));
                                    activity.secondTabFragment.getTabStrip().setTabBackground(R.color.tint_bar_night);
                                    activity.thirdTabFragment.getTabs().updateStyle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Constants.setListOptiong(UiUtils.getListNightOptions());
                                Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                                Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                                Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                                Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                                Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                                Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                                if (activity.tintManager != null) {
                                    activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                                }
                                break;
                        }
                        // From Ice Cream Sandwich on, the screen drawn under the old theme is
                        // copied into a bitmap. A plain View showing that bitmap is laid over the
                        // whole decor view and faded to alpha 0 over 400 ms.
                        // ColorUiUtil.changeTheme is not called on this path here.
                        // ThemeChangeAnimatorListener receives the handler, decor view, activity,
                        // overlay and bitmap for the work that follows the fade.
                        View decorView = activity.getWindow().getDecorView();
                        Bitmap snapshot = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // overlay a snapshot of the old theme and fade it out
                            decorView.setDrawingCacheEnabled(true);
                            decorView.buildDrawingCache(true);
                            // createBitmap copies the cached drawing, so the snapshot survives
                            // setDrawingCacheEnabled(false) on the next line, which releases the
                            // cache.
                            snapshot = Bitmap.createBitmap(decorView.getDrawingCache());
                            decorView.setDrawingCacheEnabled(false);
                            if (snapshot != null && decorView instanceof ViewGroup) {
                                View tempView = new View(activity.getApplicationContext());
                                // setBackground exists from Jelly Bean on; older releases use the
                                // deprecated setBackgroundDrawable with the same drawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    tempView.setBackground(new BitmapDrawable(activity.getResources(), snapshot));
                                } else {
                                    tempView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), snapshot));
                                }
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                ((ViewGroup) decorView).addView(tempView, params);
                                tempView.animate().alpha(0f).setDuration(400).setListener(new ThemeChangeAnimatorListener(this, decorView, activity, tempView, snapshot)).start();
                            }
                        } else {
                            // Before Ice Cream Sandwich there is no fade; the decor view tree is
                            // recolored right away from the activity's current theme.
                            ColorUiUtil.changeTheme(activity.getWindow().getDecorView(),
                                    activity.getTheme());
                        }
                    } else {
                        if (Constants.DEBUG) {
                            Log.e("InnerHandler", "theme change deny:" + event);
                        }
                    }
                    break;
                case 1:
                    // Enables fade on the article tab strip; nothing in this class sends what 1.
                    activity.newsFragment.getTabStrip().setFadeEnabled(true);
                    break;
            }
        }
    }

    public void onEvent(BigPicBean bigPicBean) {
        // The dialog is built afresh for every BigPicBean event.
        showBigPicDialog(bigPicBean);
    }

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms after it and shows the
     * exit prompt.
     */
    private long lastBackPressTime;

    /**
     * Back is always consumed here. If the video player handles it, a tint-restore event is posted
     * instead of exiting. Otherwise a press more than 2000 ms after the last prompt shows the
     * toast and restarts the timer, and a closer one finishes the activity. Example: a prompt at
     * t=10000 then a press at 11500 (gap 1500) exits, while a press at 12500 (gap 2500) only
     * prompts again. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JCVideoPlayer.backPress()) {
                EventBus.getDefault().post("change_statusbar_false");
            }
            else if((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000){
                Toast.makeText(this,"再按一次退出",Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On KitKat and later the status bar is made translucent and a tint view is placed behind it,
     * colored day or night from the stored theme name. On older devices nothing is done and
     * tintManager stays null.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")) {
                tintManager.setStatusBarTintResource(R.color.tint_bar_day);
            } else {
                tintManager.setStatusBarTintResource(R.color.tint_bar_night);
            }
        }
    }

    /**
     * Sets or clears only the translucent status bit and keeps the other window flags. Writing the
     * params back with setAttributes is what applies the change.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    /**
     * Request code 1 comes from the camera, 2 from the album, and 3 from the crop started by
     * startCrop. Codes 1 and 2 both lead into startCrop, so a picked image always passes through
     * cropping before it reaches the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                Uri cameraUri = null;
                // Some camera results come back with no data, or with no output in it. The URI kept
                // by userCenterFragment is then used once and cleared, and nothing happens if that
                // file does not exist.
                if (data != null && data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
                    cameraUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                } else {
                    // With no Uri in the result and none kept by the fragment, there is nothing to
                    // crop and the case ends here.
                    if (userCenterFragment.getPhotoUri() == null) {
                        if (Constants.DEBUG) {
                            Log.e("UCActivity", "data null");
                        }
                        break;
                    } else {
                        cameraUri = userCenterFragment.getPhotoUri();
                        userCenterFragment.setPhotoUri(null);
                        // A kept Uri whose file was never written, for example when capture
                        // produced no file, ends the case without cropping.
                        if (!(new File(cameraUri.getPath())).exists()) break;
                    }
                }
                if (cameraUri != null) {
                    startCrop(cameraUri);
                }
                break;
            case 2:
                if (data != null) {
                    // ImageUploadUtil turns the album result into a Uri; a null result starts no
                    // crop.
                    Uri pictureUri = ImageUploadUtil.UriDispose(data, this);
                    if (pictureUri != null) {
                        startCrop(pictureUri);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // Reads the fixed img.jpg under the base path, the same file startCrop names
                    // as the crop output. The file is stored on the fragment, decoded in full and
                    // shown in the avatar view, and the head-picture dialog is closed if it is
                    // still showing.
                    userCenterFragment.setHeadFile(new File(CommonUtil.getBasePath(this) + "/img.jpg"));
                    Bitmap bitmap = BitmapFactory.decodeFile(userCenterFragment.getHeadFile().getPath());
                    userCenterFragment.getAvatar().setImageBitmap(bitmap);
                    if (userCenterFragment.getHeadDialog() != null && userCenterFragment.getHeadDialog().isShowing()) {
                        userCenterFragment.getHeadDialog().dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Starts the platform camera app's crop action. Only the path of the given Uri is used,
     * rewrapped as a file Uri, and the crop is fixed to a 1:1 ratio. The JPEG output goes to
     * img.jpg under the base path, and the result comes back as request code 3.
     */
    @SuppressLint("SdCardPath")
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(uri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CommonUtil.getBasePath(this)
                + "/img.jpg")));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }




    /**
     * 点击文章查看大图
     */
    private void showBigPicDialog(BigPicBean bigPicBean) {
        // Builds a full-screen, untitled dialog with a transparent background and zero decor
        // padding, fills in the comment count and a page label, and wires the comment, share and
        // download buttons to the bean. A GIF is then shown through Fresco and any other image
        // through the scale view. In both cases a banner ad is added, the dialog is shown, and the
        // status bar is blackened.
        Dialog popDialog = new Dialog(this);
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        Window window = popDialog.getWindow();
        window.setWindowAnimations(R.style.bigPicDialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        popDialog.setContentView(R.layout.dia_big_pic);
        View downloadView = popDialog.findViewById(R.id.down_load);
        View comment = popDialog.findViewById(R.id.comment);
        View share = popDialog.findViewById(R.id.share);
        TextView commentCount = (TextView) popDialog.findViewById(R.id.tv_msg);
        TextView pageNum = (TextView) popDialog.findViewById(R.id.page2);
        View loadingView = popDialog.findViewById(R.id.loading);
        commentCount.getPaint().setFakeBoldText(true);
        commentCount.setText(String.valueOf(bigPicBean.getNewsEntity().getCommentCount()));
        // The label is always "1 / 1". indexOf(" / ") is 1, so the span covers only index 0 and
        // just the first "1" is drawn larger and bold.
        SpannableString spannableString = new SpannableString("1 / 1");
        spannableString.setSpan(new SizeBoldSpan(16, true), 0, spannableString
                .toString().indexOf(" / "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageNum.setText(spannableString);

        comment.setOnClickListener(new ShareCommentClickListener(this, bigPicBean));
        share.setOnClickListener(new ShareClickListener(this, bigPicBean));
        downloadView.setOnClickListener(new DownloadClickListener(this, bigPicBean));
        loadingView.setVisibility(View.GONE);
        //展示gif
        if (bigPicBean.getNewsEntity().getBigPic().contains(".gif")) {
            ((ScrollView) popDialog.findViewById(R.id.sv)).setVisibility(View.VISIBLE);
            //banner
            FrameLayout bannerContainer = (FrameLayout) popDialog.findViewById(R.id.fl_banner2);
            // Reached when the picture URL contains ".gif" anywhere in it. The GIF branch uses its
            // own scroll view and banner container (sv and fl_banner2), and the still-image branch
            // uses sv_show_ad and fl_banner.
            BannerView bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_BANNER_POS_ID");
            bannerView.setRefresh(30);
            bannerView.setADListener(new SecondaryBannerAdListener(this, bannerContainer));
            bannerContainer.addView(bannerView);
            bannerView.loadAD();

            SimpleDraweeView gif = (SimpleDraweeView) popDialog.findViewById(R.id.gif);
            gif.setVisibility(View.VISIBLE);
            // The drawee takes its aspect ratio from the bean's rate, and the controller plays the
            // animation as soon as it loads. Tapping the GIF dismisses the dialog, and
            // DismissStatusListener handles the dismissal.
            gif.setAspectRatio(bigPicBean.getRate());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(bigPicBean.getNewsEntity().getBigPic()));
            controller.setAutoPlayAnimations(true);
            gif.setController(controller.build());
            gif.setOnClickListener(new DismissDialogClickListener(this, popDialog));
            popDialog.setOnDismissListener(new DismissStatusListener(this));
        } else {
            // Still images use the scale view. The loading view is shown here and hidden by
            // ViewHideOnFinishListener once the first draw finishes; the GIF branch leaves it
            // hidden.
            final SubsamplingScaleImageView2 subsamplingScaleImageView = (SubsamplingScaleImageView2) popDialog.findViewById(R.id.subsamplingscale);
            subsamplingScaleImageView.setOnClickListener(new ScaleImageDialogClickListener(this, subsamplingScaleImageView, popDialog));
            loadingView.setVisibility(View.VISIBLE);
            subsamplingScaleImageView.setOnFirstDrawFinishListener(new ViewHideOnFinishListener(this, loadingView));
            //banner
            ((ScrollView) popDialog.findViewById(R.id.sv_show_ad)).setVisibility(View.VISIBLE);
            FrameLayout bannerContainer = (FrameLayout) popDialog.findViewById(R.id.fl_banner);
            BannerView bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_BANNER_POS_ID");
            bannerView.setRefresh(30);
            bannerView.setADListener(new BannerAdListener(this, bannerContainer));
            bannerContainer.addView(bannerView);
            bannerView.loadAD();
            // The bean's rate sets the starting scale before the URI is given, so the first draw
            // already uses it.
            subsamplingScaleImageView.setInitScale(bigPicBean.getRate());
            subsamplingScaleImageView.setImageUri(bigPicBean.getNewsEntity().getBigPic());
            subsamplingScaleImageView.setVisibility(View.VISIBLE);
            // The first screen-size value divided by the image's width/height ratio gives the
            // picture's height when fitted to that width. Example: screen values 1080 and 1920
            // with an 800x400 image give a ratio of 2.0 and a height of 540. That is below 1920
            // minus 50 dp in pixels, so the view is flagged small.
            float minHeight = Constants.getSCREEN_SIZE(this)[0]
                    / ((float) bigPicBean.getNewsEntity().getWidth() / bigPicBean.getNewsEntity().getHeight());
            if (minHeight < Constants.getSCREEN_SIZE(this)[1] - UiUtils.dip2px(this, 50)) {
                subsamplingScaleImageView.setIsSmall(true);
            } else {
                subsamplingScaleImageView.setIsSmall(false);
            }
            // The dismiss listener receives the scale view, so it can act on that view when the
            // dialog closes.
            popDialog.setOnDismissListener(new DialogDismissListener(this, subsamplingScaleImageView));
        }

        popDialog.show();
        // Posted after show, so the black tint applies while the dialog is visible;
        // onEvent(String) does the recoloring.
        EventBus.getDefault().post("clear_status_bar");
    }
}
