/*
 * At inflation it keeps the id of the theme attribute named by android:background. On setTheme,
 * applyBackground reads that attribute from the new theme and sets the drawable. A literal
 * background or a layout created in code keeps the id at -1, and theme changes leave that
 * background untouched.
 */
package com.uu.uuzixun.view.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.uu.uuzixun.view.colorUi.ColorUiInterface;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

/**
 * RelativeLayout whose themed background follows ColorUiUtil.changeTheme.
 */
public class ColorRelativeLayout extends RelativeLayout implements ColorUiInterface {

    private int backgroundAttr = -1;

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ColorUiUtil.getAttr(context, attrs, "background");
    }

    /**
     * Reads the attribute here as well, so inflation through a default style also takes part in
     * theme changes.
     */
    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ColorUiUtil.getAttr(context, attrs, "background");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorUiUtil.applyBackground(this, theme, backgroundAttr);
    }
}
