/*
 * Draws a rounded track and a round knob whose position mKnob runs from 0 to 1, while mState holds
 * the on or off value. A finished tap only reports the wanted direction to the listener. setState
 * jumps and toggleSwitch animates; both set mState at once, and mKnob follows. The track colour
 * changes when the knob passes the middle.
 */
package com.uu.uuzixun.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it: it tells the listener which way the user wants it,
 * and the listener moves it with {@link #toggleSwitch(boolean)}.
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_SWITCH_OFF;
    /** Knob position, 0 at the off end and 1 at the on end. */
    private float mKnob;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public int getState() {
        return mState;
    }

    /**
     * Shows the state at once, without animation.
     */
    public void setState(boolean on) {
        mState = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        mKnob = on ? 1 : 0;
        invalidate();
    }

    /**
     * Moves the switch to the state with a short animation.
     */
    public void toggleSwitch(boolean on) {
        // mState changes before the animation runs, so a tap during the 200 ms already reports the
        // direction away from the new target.
        mState = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        // Starts from wherever the knob is now, so a toggle in the middle of an animation does not
        // jump to an end first.
        ValueAnimator animator = ValueAnimator.ofFloat(mKnob, on ? 1 : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mKnob = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on ACTION_UP only, so one press makes at most one listener call; taps do nothing
        // while disabled or with no listener.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && mListener != null) {
            if (mState == STATE_SWITCH_ON) {
                mListener.toggleToOff();
            } else {
                mListener.toggleToOn();
            }
        }
        // Returning true while enabled keeps the gesture's later events coming here; when disabled
        // it returns false and the events pass on.
        return isEnabled();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 x 30 dp, e.g. 100 x 60 px at density 2, unless the parent's spec caps or
        // fixes the size.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        mRect.set(0, 0, w, h);
        // The colour follows the knob, not mState, so it flips halfway through an animation, at
        // mKnob 0.5.
        mPaint.setColor(mKnob > 0.5f ? Color.parseColor("#4cd864") : Color.parseColor("#d9d9d9"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre runs from r to w - r: with w 100 and h 60, r is 30 and the centre moves
        // from 30 to 70; radius r - 2 leaves a 2 px rim.
        canvas.drawCircle(r + (w - h) * mKnob, r, r - 2, mPaint);
    }
}
