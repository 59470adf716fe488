/*
 * Builds a row and a text view whose colour, text size and background are theme attribute
 * references, and checks their day values. It then applies a night theme through
 * ColorUiUtil.changeTheme on the outer layout. Finally it checks that the nested views were
 * recoloured and resized.
 */
package com.uu.uuzixun.view.colorUi;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import com.uu.uuzixun.R;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.colorUi.widget.ColorLinerLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUiUtilTest {

    @Test
    public void changeThemeRecoloursFromDayToNight() {
        ContextThemeWrapper day = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.theme_day_small);
        // The values are ?attr references rather than fixed colours, so changeTheme can resolve
        // them again against another theme.
        AttributeSet textAttrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "?attr/text_main")
                .addAttribute(android.R.attr.textSize, "?attr/text_size_title").build();
        AttributeSet rowAttrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "?attr/bg_item").build();
        LinearLayout root = new LinearLayout(day);
        ColorLinerLayout row = new ColorLinerLayout(day, rowAttrs);
        ColorTextView text = new ColorTextView(day, textAttrs);
        row.addView(text);
        root.addView(row);
        assertEquals(0xff333333, text.getCurrentTextColor());
        assertEquals(0xffffffff, ((ColorDrawable) row.getBackground()).getColor());
        float daySize = text.getTextSize();

        // A new theme from the same Resources, with theme_night_slarge applied and forced over any
        // values already set.
        Resources.Theme night = day.getResources().newTheme();
        night.applyStyle(R.style.theme_night_slarge, true);
        ColorUiUtil.changeTheme(root, night);

        assertEquals(0xffb0b0b0, text.getCurrentTextColor());
        assertEquals(0xff252525, ((ColorDrawable) row.getBackground()).getColor());
        // The expected size is the day size times 21/14, which is 1.5×. For example, a 14 px day
        // size should become 21 px, within 0.5 px.
        assertEquals(daySize * 21 / 14, text.getTextSize(), 0.5f);
    }
}
