/*
 * Draws a 270-degree arc in a fixed colour and a 3 dp stroke, and turns it 8 degrees every frame.
 * Each onDraw advances mAngle and asks for the next frame, so the view keeps animating itself
 * while shown and stops on its own once hidden, with no timer or animator.
 */
package com.uu.uuzixun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc, shown while a picture loads.
 */
public class ProgressWheel extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#e88500"));
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the whole stroke inside the view bounds.
        mRect.set(s, s, getWidth() - s, getHeight() - s);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Wraps at 360, e.g. 356 + 8 = 364 becomes 4.
        mAngle = (mAngle + 8) % 360;
        if (isShown()) postInvalidateOnAnimation();
    }
}
