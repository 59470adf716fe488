/*
 * Checks that BaseGestureActivity, through a small subclass, calls its setup hooks in a fixed
 * order. It also checks that it applies the theme stored under "theme" in SharedPrefs, falling
 * back to default_theme when nothing is stored. Theme values are read back by resolving attributes
 * from the activity's own theme.
 */
package com.uu.uuzixun.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.uu.uuzixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Records its hooks; initView also checks the layout is already set. */
    public static class HookActivity extends BaseGestureActivity {
        final List<String> calls = new ArrayList<String>();
        TextView text;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initExtra() {
            calls.add("initExtra");
        }

        @Override
        public void initView() {
            text = findView(android.R.id.text1);
            calls.add("initView");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void setListener() {
            calls.add("setListener");
        }

        @Override
        public void loadData() {
            calls.add("loadData");
        }
    }

    /**
     * Resolves a single colour attribute from the activity theme, giving 0 if it is absent, and
     * recycles the TypedArray as it must be.
     */
    private int colour(HookActivity a, int attr) {
        TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{attr});
        int c = t.getColor(0, 0);
        t.recycle();
        return c;
    }

    @Test
    public void comesUpInStoredThemeWithHooksInOrder() {
        // The value is stored before the activity is built, so the theme is chosen at creation.
        // The night-large theme must give the dark background 0xff1b1b1b and an 18-unit title
        // size.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "theme", "theme_night_large");
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(Arrays.asList("initExtra", "initView", "initData", "setListener", "loadData"), a.calls);
        assertNotNull(a.text);
        assertEquals(0xff1b1b1b, colour(a, R.attr.bg_main));
        TypedValue size = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.text_size_title, size, true);
        // complexToFloat returns the number without its unit, so only the value 18 is checked,
        // within 0.01.
        assertEquals(18f, TypedValue.complexToFloat(size.data), 0.01f);
    }

    @Test
    public void withNothingStoredUsesDefaultTheme() {
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        // This confirms which theme is the default before checking its light background and dark
        // text colours.
        assertEquals("theme_day_medium", a.getString(R.string.default_theme));
        assertEquals(0xfff4f4f4, colour(a, R.attr.bg_main));
        assertEquals(0xff333333, colour(a, R.attr.text_main));
    }
}
