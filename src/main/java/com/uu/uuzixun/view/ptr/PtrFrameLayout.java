/*
 * Places the header just above the content, both shifted down by one offset, which moveTo changes.
 * dispatchTouchEvent decides when a downward drag becomes a pull. While pulling it sets the offset
 * directly, and on release scrollTo animates it to the header's height or to 0. The status becomes
 * PREPARE while pulled, LOADING once released past the header and COMPLETE after refreshComplete.
 * It returns to INIT when the offset reaches 0. Subclasses are told of each change through
 * onUIChange.
 */
package com.uu.uuzixun.view.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Hosts a header above one content view. Pulling down while the handler allows it moves both
 * down; released beyond the header's height it starts a refresh, which lasts until
 * {@link #refreshComplete()}. A disabled layout passes every touch to its content.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * A finger move of 17 px moves the content 10 px.
     */
    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * This is how many pixels the content sits below its resting place, and where the header's
     * bottom edge is. A pull never takes it below 0.
     */
    private int mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mPulling;
    /**
     * The finger must move this far down from its first touch before a pull may start, so small
     * jitter stays with the content.
     */
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    protected void setHeaderView(View header) {
        // The old header is removed before the field changes, and onViewAdded then sees the new
        // one as the header, not the content.
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The last child added other than the header becomes the content. Only the header and this
        // child are laid out.
        if (child != mHeaderView) mContent = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This sets the layout's own size from the specs. The children are then measured against
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (mHeaderView != null) {
            // The header gets the full inner width and an unbounded height, so it takes its
            // natural height.
            mHeaderView.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (mContent != null) {
            // The content exactly fills the inner area, so a pull pushes it past the bottom
            // instead of resizing it.
            mContent.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // Example: a header 120 tall with no padding spans -120 to 0 at offset 0, so it is
            // hidden. At offset 120 it spans 0 to 120 and the content starts at 120. Layout reads
            // mOffset, so a relayout mid-pull keeps the positions.
            mHeaderView.layout(left, top + mOffset - h, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
        if (mContent != null) {
            mContent.layout(left, top + mOffset, left + mContent.getMeasuredWidth(), top + mOffset + mContent.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void moveTo(int offset) {
        // offsetTopAndBottom is relative, so the views are shifted by the change, not by the new
        // value.
        int dy = offset - mOffset;
        mOffset = offset;
        if (mHeaderView != null) mHeaderView.offsetTopAndBottom(dy);
        if (mContent != null) mContent.offsetTopAndBottom(dy);
        // Reaching 0 resets the status to INIT unless a refresh is running. This is how COMPLETE
        // turns back into INIT when its slide ends.
        if (offset == 0 && mStatus != PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_INIT;
            onUIChange(mStatus, false);
        } else if (offset > 0 && (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE)) {
            mStatus = PTR_STATUS_PREPARE;
            onUIChange(mStatus, offset >= headerHeight());
        }
        invalidate();
    }

    private void scrollTo(int target) {
        // A running slide is cancelled so that two animators never fight over the offset.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so the status and header update just as they do
                // during a drag.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Called when the pull changes the header's state, for the header to show it.
     */
    protected void onUIChange(byte status, boolean overHeader) {
    }

    /**
     * Ends a refresh: the header says so and slides away.
     */
    public void refreshComplete() {
        // Without a running refresh this does nothing, so a second call is harmless.
        if (mStatus != PTR_STATUS_LOADING) return;
        mStatus = PTR_STATUS_COMPLETE;
        onUIChange(mStatus, false);
        scrollTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without both a header and content there is nothing to pull.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = e.getY();
                mPulling = false;
                // The content always gets the down so it can start its own gesture. Returning true
                // keeps the rest of the gesture coming to this layout even if no child took it.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy is the movement since the last event and drives the offset. mDownY gives the
                // total distance for the slop test.
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // A pull starts only if none is active, no refresh or completion is running, the
                // finger is past the slop, the layout is at rest and the handler agrees.
                if (!mPulling && mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_COMPLETE
                        && e.getY() - mDownY > mTouchSlop && mOffset == 0 && mPtrHandler != null
                        && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    mPulling = true;
                    // The content gets a cancel so it drops its own scroll or press. It then gets
                    // no further events of this gesture, because a pull returns early.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    // Example: at offset 40 a dy of 17 gives 40 + 10 = 50. Dragging back up stops
                    // at 0, so the content never moves above its resting place.
                    moveTo(Math.max(0, mOffset + (int) (dy / RESISTANCE)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // A refresh starts only on a release at or past the header's height while
                    // still in PREPARE.
                    if (mOffset >= headerHeight() && mStatus == PTR_STATUS_PREPARE) {
                        mStatus = PTR_STATUS_LOADING;
                        onUIChange(mStatus, true);
                        scrollTo(headerHeight());
                        // The status is already LOADING, so a refreshComplete called from inside
                        // the handler is accepted and its slide replaces this one.
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        // Otherwise the layout slides back.
                        scrollTo(mStatus == PTR_STATUS_LOADING ? headerHeight() : 0);
                    }
                    return true;
                }
                break;
        }
        // Events that are not part of a pull reach the children as usual.
        return super.dispatchTouchEvent(e);
    }
}
