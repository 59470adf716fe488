/*
 * At inflation it records which theme attributes android:background and android:src named.
 * setTheme reads each from the new theme: the background goes through applyBackground, and src
 * becomes the image drawable. An attribute given as a literal keeps -1 and is skipped, so only the
 * themed parts change.
 */
package com.uu.uuzixun.view.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.uu.uuzixun.view.colorUi.ColorUiInterface;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

/**
 * ImageView whose themed src and background follow ColorUiUtil.changeTheme.
 */
public class ColorImageView extends ImageView implements ColorUiInterface {

    private int backgroundAttr = -1;
    private int srcAttr = -1;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ColorUiUtil.getAttr(context, attrs, "background");
        srcAttr = ColorUiUtil.getAttr(context, attrs, "src");
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ColorUiUtil.getAttr(context, attrs, "background");
        srcAttr = ColorUiUtil.getAttr(context, attrs, "src");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorUiUtil.applyBackground(this, theme, backgroundAttr);
        // The drawable read here replaces whatever image the view shows, including one set in code
        // after inflation.
        TypedArray a = ColorUiUtil.obtain(theme, srcAttr);
        if (a != null) {
            setImageDrawable(a.getDrawable(0));
            a.recycle();
        }
    }
}
