/*
 * Exercises DialogUtil's share sheet and big-picture viewer on a plain Activity. The shadow
 * package manager decides which share apps count as installed, and ShadowDialog fetches the dialog
 * most recently shown. The picture is fetched from the StubServer, and started activities are read
 * back from the shadow activity. setUp forces the ClickBean gate open, so each test starts
 * clickable whatever an earlier test left.
 */
package com.uu.uuzixun.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The six-way share sheet and the big-picture viewer with its save, comments and picture share. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Unlike the other waitFor, each turn advances the looper clock by 50 ms, so delayed posts run
     * as well. It then sleeps 20 ms for worker threads, giving about 100 turns in all.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shareSheetSharesToTheChosenAppAndCloses() {
        // Only WeChat is installed. Tapping Weibo just toasts and keeps the sheet open, while
        // tapping WeChat closes it and starts an activity in that package.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wx);
        DialogUtil.showOtherShareDialog("900101", activity, "标题", "摘要", "", "http://x/a.html", 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.xlwb).performClick();
        assertEquals("你尚未安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.wx).performClick();
        assertFalse(sheet.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared text must end with the article link passed to showOtherShareDialog.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://x/a.html"));
        assertTrue(ClickBean.getInstance().canClick());
    }

    @Test
    public void bigPictureSavesOpensCommentsAndShares() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/img/640x1920/8e44ad.png";
        NewsEntity news = new NewsEntity();
        news.setId(104);
        news.setAid("900104");
        news.setBigPic(url);
        news.setDownPic(url);
        news.setWidth(640);
        news.setHeight(1920);
        news.setCommentCount(3);
        // Saved pictures go under the activity's cache directory.
        String dir = activity.getCacheDir() + "/pics/";
        DialogUtil.showBigPicDialog(new BigPicBean(news, 1f), activity, news, dir);
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer shows the picture in the subsampling view, and tv_msg shows the comment
        // count, 3.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.subsamplingscale).getVisibility());
        assertEquals("3", ((TextView) viewer.findViewById(R.id.tv_msg)).getText().toString());

        viewer.findViewById(R.id.down_load).performClick();
        // The saved name is the MD5 of the picture URL plus ".jpg". A second save tap finds that
        // file and shows already_down instead of downloading again.
        File saved = new File(dir, JavaUtil.stringToMD5(url) + ".jpg");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        assertTrue(saved.length() > 0);
        viewer.findViewById(R.id.down_load).performClick();
        assertEquals(activity.getString(R.string.already_down), ShadowToast.getTextOfLatestToast());

        // The comment button opens CommentActivity with the news aid "900104" and its numeric id
        // 104, both passed as strings.
        viewer.findViewById(R.id.comment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("900104", comments.getStringExtra("aid"));
        assertEquals("104", comments.getStringExtra("comId"));

        // Share opens a new dialog on top of the viewer, so it must differ from the viewer and
        // contain the qq button.
        viewer.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotSame(viewer, share);
        assertTrue(share.findViewById(R.id.qq) != null && share.isShowing());
    }
}
