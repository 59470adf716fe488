/*
 * At inflation, widgets use getAttr to record which theme attribute each of their android:
 * attributes named. changeTheme later walks the view tree and has each ColorUiInterface view read
 * those attributes again from the new theme. obtain and applyBackground turn one recorded
 * attribute into a value.
 */
package com.uu.uuzixun.view.colorUi.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uu.uuzixun.view.colorUi.ColorUiInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Switches a view tree to another theme without recreating it.
 */
public class ColorUiUtil {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Every ColorUiInterface view under root reads its theme attributes from theme; lists drop
     * their recycled rows so that rows come back inflated in the new theme.
     */
    public static void changeTheme(View root, Resources.Theme theme) {
        // The view is themed before its children, which are visited depth-first in child order.
        if (root instanceof ColorUiInterface) {
            ((ColorUiInterface) root).setTheme(theme);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
        if (root instanceof AbsListView) {
            try {
                // The recycler is a private framework field reached by reflection; any failure is
                // printed and ignored, since the views are already themed by then.
                Field field = AbsListView.class.getDeclaredField("mRecycler");
                field.setAccessible(true);
                Object recycler = field.get(root);
                Method clear = recycler.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(recycler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The theme attribute ("?attr/...") an android: attribute of the layout names, or -1. A
     * compiled layout gives it as "?<id>", a built attribute set as "?attr/<name>".
     */
    public static int getAttr(Context context, AttributeSet attrs, String name) {
        String value = attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, name);
        // Literal values such as a colour or a resource reference are not themed, so they yield -1
        // and never change with the theme.
        if (value == null || !value.startsWith("?")) {
            return -1;
        }
        try {
            return Integer.parseInt(value.substring(1));
        } catch (NumberFormatException e) {
            // When the text after ? is not a number, it is looked up as an attr in the app
            // package; getIdentifier gives 0 if none exists, which obtain treats as none.
            return context.getResources().getIdentifier(value.substring(1), "attr", context.getPackageName());
        }
    }

    /** The value of attr in theme, or null when there is none. */
    public static TypedArray obtain(Resources.Theme theme, int attr) {
        // Both -1 from getAttr and 0 from a failed lookup mean none; callers must recycle a
        // returned TypedArray.
        return attr <= 0 ? null : theme.obtainStyledAttributes(new int[]{attr});
    }

    public static void applyBackground(View view, Resources.Theme theme, int attr) {
        TypedArray a = obtain(theme, attr);
        if (a != null) {
            view.setBackgroundDrawable(a.getDrawable(0));
            a.recycle();
        }
    }
}
