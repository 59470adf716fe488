/*
 * Builds a bottom navigation bar of up to five tabs over a pager that cannot be swiped, and keeps
 * the tab icons, title colours and pager page in step. The constructor inflates the layout,
 * gathers the tab views into lists kept in tab order, swaps in a fixed-duration scroller and
 * applies four default titles. Tab clicks and setCurrentItem then drive the pager, and page-change
 * events forwarded by the indicator reach onPageSelected. Each selection rereads the theme
 * preference to pick day or night icons and highlight colours, and a shared waitDouble flag turns
 * two quick tab taps into a doubleClick callback.
 */
package com.uu.uuzixun.view.bottomTitle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BottomTitleViewPager extends RelativeLayout  implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;

    private CustomViewPager mViewPager;
    private UnderlinePageIndicator mIndicator;
    private LinearLayout mLlBottom;
    /**
     * Icon views by tab position: initView adds three, and initTitle appends the tab 4 and 5 icons
     * when there are four or five titles.
     */
    private List<ImageView> mIcons;
    /**
     * Drawable ids indexed by tab position in step with mIcons: day-selected, night-selected and
     * normal icons, four of each.
     */
    private List<Integer> mSelectIcons;
    private List<Integer> mSelectNightIcons;
    private List<Integer> mNormalIcons;
    /**
     * Title views by tab position, built up the same way as mIcons.
     */
    private List<TextView> mTitleViews;

    private TextView mTitle1, mTitle2, mTitle3;
    private ImageView mNotify1, mNotify2, mNotify3, mNotify4, mNotify5;
    private OnPageSelectListener mPageListener;
    private RelativeLayout mTab1, mTab2, mTab3, mTab4, mTab5;
    /**
     * Must be set before a second quick tap, since onClick calls it directly.
     */
    private DoubleClickListener mDoubleClickListener;

    private static List<String> mTitles;
    /**
     * Milliseconds after a first tap during which another tap counts as a double click.
     */
    private static final int DOUBLE_CLICK_TIME = 200;
    /**
     * Set by a tap and cleared by a Timer task. It is one flag for all tabs, so a tap on tab 1 and
     * then tab 2 within 200 ms reports doubleClick(1).
     */
    boolean  waitDouble = false;
    /**
     * True when the theme preference contains "day"; onPageSelected and setCurrentItem refresh it
     * before drawing icons and colours.
     */
    private boolean isday;

    public BottomTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // initView must run first because setListener attaches listeners to the views it finds.
        initView();
        setListener();
    }

    private void setListener() {
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
        mTab5.setOnClickListener(this);

        // Page events arrive through the indicator, which forwards the pager's events once
        // setAdapter has bound it to the pager.
        mIndicator.setOnPageChangeListener(this);
    }

    private void initView() {
        // Passing this as root attaches the layout's views to this RelativeLayout, so mView is
        // this view and the lookups below search its children.
        mView = mInflater.inflate(R.layout.custom_titleviewpager, this);

        mIndicator =  (UnderlinePageIndicator)mView.findViewById(R.id.indicator);
        mLlBottom = (LinearLayout)mView.findViewById(R.id.ll_bottom);

        mNotify1 = (ImageView)mView.findViewById(R.id.home_notify1);
        mNotify2 = (ImageView)mView.findViewById(R.id.home_notify2);
        mNotify3 = (ImageView)mView.findViewById(R.id.home_notify3);
        mNotify4 = (ImageView)mView.findViewById(R.id.home_notify4);
        mNotify5 = (ImageView)mView.findViewById(R.id.home_notify5);

        mTab1 = (RelativeLayout)mView.findViewById(R.id.ll1);
        mTab2 = (RelativeLayout)mView.findViewById(R.id.ll2);
        mTab3 = (RelativeLayout)mView.findViewById(R.id.ll3);
        mTab4 = (RelativeLayout)mView.findViewById(R.id.ll4);
        mTab5 = (RelativeLayout)mView.findViewById(R.id.ll5);

        ImageView icon_1 = (ImageView) mView.findViewById(R.id.vp_img1);
        ImageView icon_2 = (ImageView) mView.findViewById(R.id.vp_img2);
        ImageView icon_3 = (ImageView) mView.findViewById(R.id.vp_img3);

        mTitle1 = (TextView) mView.findViewById(R.id.vp_tv1);
        mTitle2 = (TextView) mView.findViewById(R.id.vp_tv2);
        mTitle3 = (TextView) mView.findViewById(R.id.vp_tv3);

        mTitleViews = new ArrayList<>();
        mTitleViews.add(mTitle1);
        mTitleViews.add(mTitle2);
        mTitleViews.add(mTitle3);

        mIcons = new ArrayList<>();
        mIcons.add(icon_1);
        mIcons.add(icon_2);
        mIcons.add(icon_3);

        mViewPager = (CustomViewPager) mView.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        //使viewpager设置滑动速度
        try {
            // Replaces ViewPager's private mScroller by reflection so page changes use
            // FixedSpeedScroller's fixed duration; if the field cannot be set, the error is
            // printed and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            scrollerField.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swiping is disabled, so pages change only through tab clicks or setCurrentItem.
        mViewPager.setScrollable(false);

        mSelectIcons = new ArrayList<>();
        mSelectNightIcons = new ArrayList<>();
        mNormalIcons= new ArrayList<>();
        mSelectIcons.add(R.drawable.home_yes);
        mSelectIcons.add(R.drawable.video_yes);
        mSelectIcons.add(R.drawable.duanzi_yes);
        mSelectIcons.add(R.drawable.my_yes);
        mSelectNightIcons.add(R.drawable.home_yes_night);
        mSelectNightIcons.add(R.drawable.video_yes_night);
        mSelectNightIcons.add(R.drawable.duanzi_yes_night);
        mSelectNightIcons.add(R.drawable.my_yes_night);
        mNormalIcons.add(R.drawable.home_no);
        mNormalIcons.add(R.drawable.video_no);
        mNormalIcons.add(R.drawable.duanzi_no);
        mNormalIcons.add(R.drawable.my_no);

        List<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("视频");
        titles.add("趣图");
        titles.add("我的");
        // Runs last because initTitle needs the tab, icon and title views found above; with these
        // four titles, initTitle shows tab 4 and adds its icon and title views.
        setTitles(titles);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for any view id not matched below.
        int index = 0;
        switch (v.getId()){
            case R.id.ll1:
                // On a first tap, the double-click window opens and a Timer clears it on its own
                // thread after DOUBLE_CLICK_TIME; a tap while the flag is still set is reported as
                // a double click of this tab.
                if (!waitDouble){
                    waitDouble = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitDouble = false;
                        }
                    }, DOUBLE_CLICK_TIME);
                }else {
                    mDoubleClickListener.doubleClick(0);
                }
                index = 0;
                break;

            case R.id.ll2:
                if (!waitDouble){
                    waitDouble = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitDouble = false;
                        }
                    }, DOUBLE_CLICK_TIME);
                }else {
                    mDoubleClickListener.doubleClick(1);
                }
                index = 1;
                break;

            case R.id.ll3:
                if (!waitDouble){
                    waitDouble = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitDouble = false;
                        }
                    }, DOUBLE_CLICK_TIME);
                }else {
                    mDoubleClickListener.doubleClick(2);
                }
                index = 2;
                break;

            case R.id.ll4:
                if (!waitDouble){
                    waitDouble = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitDouble = false;
                        }
                    }, DOUBLE_CLICK_TIME);
                }else {
                    mDoubleClickListener.doubleClick(3);
                }
                index = 3;
                break;

            case R.id.ll5:
                if (!waitDouble){
                    waitDouble = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitDouble = false;
                        }
                    }, DOUBLE_CLICK_TIME);
                }else {
                    mDoubleClickListener.doubleClick(4);
                }
                index = 4;
                break;
        }
        // Every tap, single or double, also moves the pager to the tapped tab.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 记录选中过的最大页面位置
     */
    private int lastCachePosition = 1;
    /**
     * Notifies the outside listener first, then raises lastCachePosition when position is at least
     * its current value. Selecting 3 and then 1 leaves it at 3, and selecting 0 from the start
     * leaves it at 1. Finally it reloads the theme and redraws icons and title colours for this
     * position.
     */
    @Override
    public void onPageSelected(final int position) {
        if (mPageListener != null) {
            mPageListener.onPageSelect(position);
        }
        if (position >= lastCachePosition) {
            this.lastCachePosition = position;
        }
        // The theme is read on every selection, so a theme change shows on the next page switch.
        String theme = SharedPrefs.getString(mContext, "theme", mContext.getString(R.string.default_theme));
        isday = theme.contains("day");
        changeImg(position);
        changeTitleColor(position);
    }

    /**
     * 改变字的颜色
     * @param position
     */
    private void changeTitleColor(int position) {
        // Resets every titled tab to the default colour before highlighting the selected one, so
        // only one title stays highlighted.
        titleNormalColor();
        if (isday){
            mTitleViews.get(position).setTextColor(ContextCompat.getColor(mContext, R.color.navigation_click));
        }else {
            mTitleViews.get(position).setTextColor(ContextCompat.getColor(mContext, R.color.navigation_click_night));
        }
    }

    private void titleNormalColor() {
        // Bounded by the title count from mTitles.
        for (int i = 0; i < getTitleLength(); i++) {
            mTitleViews.get(i).setTextColor(ContextCompat.getColor(mContext, R.color.navigation_text_default));
        }
    }

    /**
     * 改变图标
     * @param position
     */
    private void changeImg(int position) {
        // Uses the same reset-then-highlight order as changeTitleColor; position must be below the
        // size of mIcons and of the drawable lists.
        iconChangeNormal();
        if (isday){
            mIcons.get(position).setImageResource(mSelectIcons.get(position));
        }else {
            mIcons.get(position).setImageResource(mSelectNightIcons.get(position));
        }
    }

    private void iconChangeNormal() {
        for (int i = 0; i < mIcons.size(); i++) {
            mIcons.get(i).setImageResource(mNormalIcons.get(i));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * mTitles is static and shared by every instance. initTitle first drops the tab 4 and 5 views
     * from the lists, so a later call with four or five titles holds each view once.
     */
    public void setTitles(List<String> titles) {
        mTitles = titles;
        initTitle();
    }

    private int getTitleLength() {
        // 0 when no titles have been set.
        return mTitles == null ? 0 : mTitles.size();
    }

    private void initTitle() {
        mIcons.subList(3, mIcons.size()).clear();
        mTitleViews.subList(3, mTitleViews.size()).clear();
        // Titles beyond the fifth fall through the switch and are ignored; with fewer than four
        // titles, tabs 4 and 5 keep their layout visibility and stay out of the lists.
        for (int i = 0; i < getTitleLength(); i++) {
            switch (i) {
                case 0:
                    setTitle(mTitle1, mTitles.get(i));
                    break;
                case 1:
                    setTitle(mTitle2, mTitles.get(i));
                    break;
                case 2:
                    setTitle(mTitle3, mTitles.get(i));
                    break;
                case 3:
                    // Tab 4 is made visible, and its views are looked up again on each call.
                    mTab4.setVisibility(VISIBLE);
                    ImageView icon_4 = (ImageView) mView.findViewById(R.id.vp_img4);
                    mIcons.add(icon_4);
                    TextView title_4 = (TextView) mView.findViewById(R.id.vp_tv4);
                    mTitleViews.add(title_4);
                    setTitle(title_4, mTitles.get(i));
                    break;
                case 4:
                    mTab5.setVisibility(VISIBLE);
                    ImageView icon_5 = (ImageView) mView.findViewById(R.id.vp_img5);
                    mIcons.add(icon_5);
                    TextView title_5 = (TextView) mView.findViewById(R.id.vp_tv5);
                    mTitleViews.add(title_5);
                    setTitle(title_5, mTitles.get(i));
                    break;
            }
        }
    }

    private void setTitle(TextView textView, String title) {
        textView.setText(title);
    }

    public void setCurrentItem(int item) {
        // Negative items are clamped to 0; no upper bound is checked here.
        if (item < 0) {
            item = 0;
        }
        // Icons and title colours are updated here directly, before the pager moves, using the
        // freshly read theme.
        String theme = SharedPrefs.getString(mContext, "theme", mContext.getString(R.string.default_theme));
        isday = theme.contains("day");
        changeImg(item);
        changeTitleColor(item);
        mViewPager.setCurrentItem(item);
    }

    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is ignored; the indicator is bound only after the pager has an adapter.
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
        }

    }

    /**
     * @param show true显示，false隐藏
     * @param index
     * @param text
     */
    public void setNotifyShow(Boolean show, int index, String text) {
        // Indexes 0 to 4 select the notification dots of tabs 1 to 5, and other indexes change
        // nothing; a null show with a valid index throws NullPointerException when unboxed.
        switch (index) {
            case 0:
                if(show){
                    mNotify1.setVisibility(View.VISIBLE);
                }else{
                    mNotify1.setVisibility(View.GONE);
                }
                break;
            case 1:
                if(show){
                    mNotify2.setVisibility(View.VISIBLE);
                }else{
                    mNotify2.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(show){
                    mNotify3.setVisibility(View.VISIBLE);
                }else{
                    mNotify3.setVisibility(GONE);
                }
                break;
            case 3:
                if(show){
                    mNotify4.setVisibility(View.VISIBLE);
                }else{
                    mNotify4.setVisibility(GONE);
                }
                break;
            case 4:
                if(show){
                    mNotify5.setVisibility(View.VISIBLE);
                }else{
                    mNotify5.setVisibility(GONE);
                }
                break;
        }
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mPageListener = listener;
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.mDoubleClickListener = doubleClickListener;
    }

    public CustomViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Receives each selected page position before this view updates its tabs.
     */
    public interface OnPageSelectListener {
        /**
         * 选中的页面位置
         *
         * @param position
         */
        void onPageSelect(int position);
    }
}
