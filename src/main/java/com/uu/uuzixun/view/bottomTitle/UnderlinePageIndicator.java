/*
 * Draws one filled bar, one page wide, that slides under the pager's pages. It registers itself as
 * the pager's page-change listener, records the current page and scroll fraction, redraws, and
 * forwards each event to mListener. onDraw splits the padded width by the adapter's count and
 * places the bar at page plus fraction.
 */
package com.uu.uuzixun.view.bottomTitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.uu.uuzixun.R;

/**
 * A line under the current page's share of the width. It listens to its pager and passes every
 * page event on to the listener set with {@link #setOnPageChangeListener}.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPositionOffset;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.navigation_click));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until a pager with an adapter is bound, and skips a count of 0, which
        // would make pageWidth infinite.
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) return;
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // With 400 px inner width and 4 pages, pageWidth is 100; on page 1 scrolled 0.25 toward
        // page 2, left is paddingLeft + 125.
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again does nothing, so it never gets this listener twice.
        if (mViewPager == viewPager) return;
        // Detaches from the old pager so that pager stops driving this indicator.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        // onDraw reads the adapter's count, so an adapter is required before binding.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Set here as well as in the pager, so the bar moves on the next draw even before any
        // scroll event arrives.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Only when no scroll is under way; during a swipe onPageScrolled already tracks the page,
        // and setting it here would make the bar jump early.
        if (mPositionOffset == 0) {
            mCurrentPage = position;
            invalidate();
        }
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
