/*
 * Passes every touch to ViewPager unchanged, except that an IllegalArgumentException thrown while
 * intercepting or handling one is swallowed.
 */
package com.uu.uuzixun.view.imgvp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture gallery's pager. Zoomable pages can leave the pager with a pointer it no longer
 * tracks; such touches are dropped instead of crashing.
 */
public class ImageShowViewPager extends ViewPager {

    public ImageShowViewPager(Context context) {
        super(context);
    }

    public ImageShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, so the event goes on to the
            // page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports this event as unhandled instead of letting the exception
            // escape.
            return false;
        }
    }
}
