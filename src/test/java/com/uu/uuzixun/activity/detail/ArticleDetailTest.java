/*
 * Opens ArticleDetailActivity on item 101 as served by the test server and checks what the screen
 * sends into its WebView, the reading-settings dialog, the comment and collection actions, and the
 * JSInteraction bridge the page calls. Page traffic is read through lastUrl, which returns the
 * latest URL given to the WebView, javascript: calls included. Taps go through
 * DetailSupport.click, which reopens the click gate and idles the main looper, and started screens
 * are popped with nextStarted. The user starts logged out in setUp; tests call login(true) where
 * an action needs an account.
 */
package com.uu.uuzixun.activity.detail;

import static com.uu.uuzixun.activity.detail.DetailSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.web.JSInteraction;
import com.uu.uuzixun.lib.web.Path;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** The article screen and the bridge its page calls. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
	private NewsEntity article;
	private ArticleDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		article = item(101);
		login(false);
		// Built logged out, so the first taps on the comment bar lead to login.
		activity = Robolectric.buildActivity(ArticleDetailActivity.class, entityIntent(ArticleDetailActivity.class, article)).setup().get();
	}

	/**
	 * Keeps the last String posted on the default bus; MediaDetailTest reuses it for the
	 * picture-set screen.
	 */
	public static class ThemeEvents {
		String last;

		public void onEvent(String theme) {
			last = theme;
		}
	}

	@Test
	public void pageGetsArticleThenReadingSettingsDriveIt() {
		assertEquals(Path.ARTICLE_DETAIL, lastUrl(activity.webView));
		assertEquals(String.valueOf(article.getCommentCount()), ((TextView) activity.findViewById(R.id.msg_num)).getText().toString());
		// the page has loaded: it gets the article once, in the stored size (medium = 2) and mode
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, Path.ARTICLE_DETAIL);
		String init = lastUrl(activity.webView);
		assertTrue(init, init.startsWith("javascript:initInfo(\"900101\",\"" + article.getTitle() + "\""));
		// The init call carries the stored size "2" (medium) and mode "day", then the item id
		// "101".
		assertTrue(init, init.contains("\"2\",\"day\",\"101\",\"android\",\"0\")"));
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, Path.ARTICLE_DETAIL);
		assertEquals(init, lastUrl(activity.webView));

		click(activity.findViewById(R.id.iv_more));
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
		// Medium sits at progress 35; tv_l moves one step up to 65 and sends setSize(3).
		assertEquals(35, seekBar.getProgress());
		click(dialog.findViewById(R.id.tv_l));
		assertEquals(65, seekBar.getProgress());
		assertEquals("javascript:setSize(3)", lastUrl(activity.webView));
		// a released slider snaps to the nearest size
		seekBar.setProgress(90);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(100, seekBar.getProgress());
		assertEquals("javascript:setSize(4)", lastUrl(activity.webView));
		// The switch changes the page mode and activity.theme; cancel then brings back the stored
		// "2" and "day", so the switch itself did not store them.
		touchUp(dialog.findViewById(R.id.sw));
		assertEquals("javascript:setMode(\"night\")", lastUrl(activity.webView));
		assertEquals("theme_night_medium", activity.theme);
		// cancel: the stored size and mode go back to the page
		click(dialog.findViewById(R.id.cancel));
		assertFalse(dialog.isShowing());
		assertEquals("javascript:initModeAndFontsize(\"2\",\"day\")", lastUrl(activity.webView));
		assertEquals("theme_day_medium", activity.theme);

		// closing it any other way hands the chosen theme on
		ThemeEvents events = new ThemeEvents();
		EventBus.getDefault().register(events);
		// The subscriber is removed in finally so a failed assertion doesn't leave it on the
		// shared bus.
		try {
			click(activity.findViewById(R.id.iv_more));
			dialog = ShadowDialog.getLatestDialog();
			click(dialog.findViewById(R.id.tv_s));
			dialog.dismiss();
			// The dismiss listener runs from a queued message, so the looper is idled before
			// events.last is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("theme_day_small", events.last);
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void commentsLoginCollectAndSwipe() throws Exception {
		// Logged out, the comment bar opens LoginActivity instead of the write dialog.
		click(activity.findViewById(R.id.ll));
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		click(activity.findViewById(R.id.msg_num));
		Intent comments = nextStarted(activity);
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// aid is the article's "900101" and comId its id "101".
		assertEquals("900101", comments.getStringExtra("aid"));
		assertEquals("101", comments.getStringExtra("comId"));
		// a swipe to the left opens all comments too
		ClickBean.getInstance().setCanClick(true);
		long t = 0;
		// Worked example: the finger moves from x 300 to x 20 in 100 ms at -3000 px/s, a left
		// swipe; the gate was reopened by hand, as onFling bypasses click().
		activity.getGestureLayout().onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 100, 0), -3000, 0);
		assertEquals(CommentActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		login(true);
		click(activity.findViewById(R.id.iv_col));
		// waitFor fails the test if the toast doesn't appear within about 10 s, so each count
		// below runs after the server has answered.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, DBUtils.getInstance(activity).getMyColDao().queryBuilder().list().size());
		click(activity.findViewById(R.id.iv_col));
		waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, DBUtils.getInstance(activity).getMyColDao().queryBuilder().list().size());

		// Logged in now, the same bar opens the write dialog.
		click(activity.findViewById(R.id.ll));
		Dialog write = ShadowDialog.getLatestDialog();
		TextView send = (TextView) write.findViewById(R.id.send);
		click(send);
		assertTrue("nothing typed, nothing sent", write.isShowing());
		((TextView) write.findViewById(R.id.et)).setText("写得好");
		// Typed text reaches activity.commentText at once; a send with no text keeps the dialog
		// open, a send with text closes it and clears the field.
		assertEquals("写得好", activity.commentText);
		click(send);
		assertFalse(write.isShowing());
		assertEquals("", activity.commentText);
		waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful post the screen opens CommentActivity.
		assertEquals(CommentActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void bridgeCallsFromThePage() throws Exception {
		// Built directly around the activity's WebView and night overlay, as the page would reach
		// them.
		JSInteraction bridge = new JSInteraction(activity, activity.webView, activity.findViewById(R.id.night_view));
		bridge.setDetailShadow(false);
		// The overlay change is posted, so the looper is idled before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.night_view).getVisibility());

		ClickBean.getInstance().setCanClick(true);
		bridge.jumpArticle("102", "900102", "城市公园", "晨光日报", "", 860, 0, "", "", "", "", "1");
		Intent next = nextStarted(activity);
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		// The entity passed on must carry id 102 from the first argument.
		assertEquals(102, ((NewsEntity) next.getSerializableExtra("entity")).getId());
		ClickBean.getInstance().setCanClick(true);
		bridge.jumpAllComments("900101", "101");
		assertEquals("101", nextStarted(activity).getStringExtra("comId"));

		// the publisher decides between its own web page and the publisher screen
		ClickBean.getInstance().setCanClick(true);
		bridge.showPubInfo("晨光日报");
		// A lambda can't assign a local, so the result goes to the next2 field; the publisher
		// screen is started later, hence waitFor.
		waitFor(() -> (next2 = nextStarted(activity)) != null);
		assertEquals(GHDetailActivity.class.getName(), next2.getComponent().getClassName());
		assertEquals("晨光日报", next2.getStringExtra("from"));
		ClickBean.getInstance().setCanClick(true);
		bridge.showPubInfo("山海视频");
		waitFor(() -> (next2 = nextStarted(activity)) != null);
		assertEquals(OtherDetailActivity.class.getName(), next2.getComponent().getClassName());
		assertTrue(next2.getStringExtra("url").endsWith("/html/infos/about.html"));

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// The package is registered with the shadow package manager before the "wx" share, and the
		// next started intent must carry the title as EXTRA_SUBJECT.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		bridge.shareTo("wx", "http://x/p.png", "摘要", "标题", "http://x/a", "晨光日报");
		Intent share = nextStarted(activity);
		assertEquals("标题", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * Exists only for the waitFor lambdas above, which need an assignable target.
	 */
	private Intent next2;
}
