/*
 * Builds one FrameLayout per page in a horizontal LinearLayout. Each holds two stacked TextViews,
 * the first in the normal colour and the second in the selected one. The pager's callbacks set
 * currentPosition, currentOffset and selectedPosition. From these, applySelection sets each tab's
 * alpha and scale, scrollToChild keeps the active tab near the middle, and onDraw paints the
 * indicator, underline and dividers. setViewPager must come first, because notifyDataSetChanged
 * reads the pager's adapter and the rebuilding setters wait for a pager.
 */
package com.uu.uuzixun.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import db.bean.ToolBar;

/**
 * A row of tabs over a ViewPager, one per page, titled by the adapter's page titles (or by the
 * columns given to {@link #setmTitles(List)}). Each tab holds its title twice, in the normal and
 * in the selected colour; while the pager is swiped the two fade into each other and the selected
 * tab grows by the zoom. Heights are in pixels, the text size in sp and the tab padding in dp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * This is the scroll view's only child. Tabs are added in page order, so a child's index is
     * its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private List<ToolBar> mTitles;

    /**
     * currentPosition is the page whose left part shows during a swipe. currentOffset is 0 at rest
     * and grows toward 1 as the next page slides in. selectedPosition is the last page reported
     * selected, which can differ while a swipe settles.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    private int indicatorColor = 0xFFe88500;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 12;
    private float textSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFFe88500;
    private int tabBackgroundResId;
    private Typeface typeface;
    private boolean shouldExpand;
    private boolean smoothScroll = true;
    private boolean fadeEnabled = true;
    private boolean canBold;
    /**
     * This is the extra scale of a fully selected tab: 0.2 makes it 1.2 times its size. The
     * default of 0 turns zooming off.
     */
    private float zoomMax;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets expanded tabs share the whole width. setWillNotDraw(false) is
        // needed because a ViewGroup otherwise skips onDraw, where the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing the listener first means that attaching the same pager twice registers it only
        // once.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's pages.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Names given to setmTitles take priority by index, and pages past the list fall back
            // to the adapter's titles. Example: 5 pages and 3 names give three tabs from the names
            // and two from getPageTitle. A null title becomes empty.
            CharSequence title = mTitles != null && i < mTitles.size()
                    ? mTitles.get(i).getCatname() : pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Starting at the pager's current page with no swipe makes applySelection mark that tab
        // fully selected.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        // The two copies overlap in the same frame, and applySelection cross-fades them by alpha.
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each tab, so a tap selects that tab's page.
                pager.setCurrentItem(position, smoothScroll);
            }
        });
        // With shouldExpand, width 0 and weight 1 give every tab an equal share. Otherwise each
        // tab is as wide as its text plus padding, and the row scrolls.
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        // Example: 12 dp on a screen of density 2 gives 24 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
            tab.setPadding(pad, 0, pad, 0);
            // A background is set only if one was given; 0 leaves the tabs as they are.
            if (tabBackgroundResId != 0) tab.setBackgroundResource(tabBackgroundResId);
            for (int j = 0; j < 2; j++) {
                TextView text = (TextView) tab.getChildAt(j);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                text.setTextColor(j == 0 ? textColor : selectedTextColor);
                // Only the selected copy can be bold. A null typeface gives the default family in
                // the chosen style.
                text.setTypeface(typeface, j == 1 && canBold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
        // Ending here makes the restyled tabs show the current selection.
        applySelection();
    }

    /**
     * Sets each tab's share of the selected look: whole for the selected tab, and split between
     * the two tabs under a swipe while fading is on.
     */
    private void applySelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            float selected;
            // Example: during a swipe from page 2 to page 3 at offset 0.3, tab 2 gets 0.7 and tab
            // 3 gets 0.3. With zoomMax 0.2 they scale to 1.14 and 1.06, and every other tab gets
            // 0.
            if (fadeEnabled && currentOffset > 0) {
                selected = i == currentPosition ? 1 - currentOffset : i == currentPosition + 1 ? currentOffset : 0;
            } else {
                // At rest, or with fading off, only the selected tab gets the look, and it jumps
                // at once.
                selected = i == selectedPosition ? 1 : 0;
            }
            FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
            // The two alphas always add up to 1, so the title never fades out.
            tab.getChildAt(0).setAlpha(1 - selected);
            tab.getChildAt(1).setAlpha(selected);
            tab.setScaleX(1 + zoomMax * selected);
            tab.setScaleY(1 + zoomMax * selected);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        // A position with no tab, such as one before the tabs are built, does nothing.
        if (tab == null) return;
        // At offset 0 the tab's centre goes to the middle of the strip, and the offset slides it
        // by that fraction of its width. Example: left 300, width 100 and a strip 400 wide give x
        // 150 at offset 0 and x 200 at offset 0.5. A negative x is clamped to 0.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs, or in the layout editor, only the scroll view itself is drawn.
        if (isInEditMode() || count == 0) return;
        int height = getHeight();
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // The indicator slides between the current tab and the next. Example: a tab at 0 to 100, a
        // next tab at 100 to 250 and offset 0.4 give 40 to 160.
        if (currentOffset > 0 && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        // Drawing happens in content coordinates, so the indicator and underline scroll with the
        // tabs. The underline spans the whole tab row and is drawn over the indicator's bottom.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Each tab but the last gets a divider at its right edge, inset by dividerPadding at top
        // and bottom.
        for (int i = 0; i < count - 1; i++) {
            View t = tabsContainer.getChildAt(i);
            canvas.drawLine(t.getRight(), dividerPadding, t.getRight(), height - dividerPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This runs on every frame of a swipe, so the fade, zoom, scroll position and
            // indicator follow the finger.
            currentPosition = position;
            currentOffset = positionOffset;
            applySelection();
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // The change applies at once only when nothing is mid-swipe or fading is off.
            // Otherwise onPageScrolled and the idle callback finish it.
            if (!fadeEnabled || currentOffset == 0) {
                currentPosition = position;
                currentOffset = 0;
                applySelection();
                scrollToChild(position, 0);
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // At rest the selection is read from the pager and the offset cleared, so no tab
                // stays half-selected.
                currentPosition = pager.getCurrentItem();
                currentOffset = 0;
                applySelection();
                invalidate();
            }
        }
    }

    public void setmTitles(List<ToolBar> titles) {
        mTitles = titles;
        // Without a pager the names wait until setViewPager builds the tabs.
        if (pager != null) notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Layout params are fixed when tabs are added, so a change needs a rebuild.
        if (pager != null) notifyDataSetChanged();
    }

    public void setSmoothScrollWhenClickTab(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPaddingTopBottom(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        // This takes effect on the next pager callback; nothing is redrawn here.
        this.fadeEnabled = fadeEnabled;
    }

    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        // The new zoom is applied to the existing tabs at once.
        applySelection();
    }

    public void setTabPaddingLeftRight(int paddingDp) {
        this.tabPadding = paddingDp;
        updateTabStyles();
    }

    public void setCanBold(boolean canBold) {
        this.canBold = canBold;
        updateTabStyles();
    }
}
