/*
 * Calls ShareUtils.share on a bare Robolectric activity and reads the result back from the
 * activity's shadow: either the intent it started or the latest toast.
 */
package com.uu.uuzixun.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.uu.uuzixun.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void smsShareIsAnSmsIntent() {
        // Share type 5 is the SMS case. The link is the fourth argument, and the assertions expect
        // it at the end of the message body.
        ShareUtils.getInstance().share(activity, 5, "标题", "", "http://x/a.html", "摘要", "101", 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:", sent.getDataString());
        assertTrue(sent.getStringExtra("sms_body").endsWith("http://x/a.html"));
    }

    @Test
    public void missingAppIsToldAndNothingStarts() {
        // Type 3 needs the QQ client. Robolectric's package manager has no such app installed, so
        // share shows its toast and starts nothing.
        ShareUtils.getInstance().share(activity, 3, "标题", "", "http://x/a.html", "摘要", "101", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast text means "you have not installed the QQ client yet".
        assertEquals("你尚未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }
}
