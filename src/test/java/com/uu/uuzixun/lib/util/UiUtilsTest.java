/*
 * Checks each branch of UiUtils.getTimedesc against the real clock. It feeds seconds, milliseconds
 * and strings, so getTimedesc must tell seconds from milliseconds by their size.
 */
package com.uu.uuzixun.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UiUtilsTest {

    @Test
    public void timedescBranches() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", UiUtils.getTimedesc(now / 1000 - 5));
        assertEquals("5分钟前", UiUtils.getTimedesc(String.valueOf(now / 1000 - 300)));
        // This is a millisecond value. The extra second keeps it past exactly three hours while
        // the test runs.
        assertEquals("3小时前", UiUtils.getTimedesc(now - 3 * 3600 * 1000L - 1000));
        assertEquals("2天前", UiUtils.getTimedesc(now / 1000 - 2 * 86400 - 10));
        long old = now - 10 * 86400 * 1000L;
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(old)), UiUtils.getTimedesc(old));
        // A string that is not a number comes back unchanged.
        assertEquals("昨天", UiUtils.getTimedesc("昨天"));
    }
}
