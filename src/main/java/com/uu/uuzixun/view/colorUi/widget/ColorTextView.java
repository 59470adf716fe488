/*
 * At inflation it records which theme attributes the background, text colour and text size named.
 * setTheme reads each from the new theme and applies it: the background through applyBackground,
 * the colour as a state list, the size in pixels. Attributes given as literal values keep -1 and
 * are left as they are.
 */
package com.uu.uuzixun.view.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.uu.uuzixun.view.colorUi.ColorUiInterface;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

/**
 * TextView whose themed background, text colour and text size follow ColorUiUtil.changeTheme.
 */
public class ColorTextView extends TextView implements ColorUiInterface {

    private int backgroundAttr = -1;
    private int textColorAttr = -1;
    private int textSizeAttr = -1;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
    }

    /**
     * Shared by the constructors that take attributes; a view built in code keeps all three at -1,
     * so setTheme changes nothing.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        backgroundAttr = ColorUiUtil.getAttr(context, attrs, "background");
        textColorAttr = ColorUiUtil.getAttr(context, attrs, "textColor");
        textSizeAttr = ColorUiUtil.getAttr(context, attrs, "textSize");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorUiUtil.applyBackground(this, theme, backgroundAttr);
        TypedArray a = ColorUiUtil.obtain(theme, textColorAttr);
        if (a != null) {
            // Read as a colour state list, so pressed or disabled colours from the theme carry
            // over.
            setTextColor(a.getColorStateList(0));
            a.recycle();
        }
        a = ColorUiUtil.obtain(theme, textSizeAttr);
        if (a != null) {
            // getDimension already converts to pixels, so the size is set in px and not scaled
            // twice, e.g. 14sp at density 2 arrives and is set as 28 px; the current size is the
            // fallback.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, getTextSize()));
            a.recycle();
        }
    }
}
