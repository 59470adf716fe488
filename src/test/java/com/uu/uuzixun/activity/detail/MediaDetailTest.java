/*
 * Builds the joke and picture screen, the video screen and the picture-set gallery from items the
 * test server lists, and checks loading, voting, commenting, settings and downloads. Failing
 * requests are made by pointing a static Path field at TestServer.unreachable; each such change is
 * undone in a finally block or right after use, as the fields are shared with all later tests.
 * Asynchronous results are awaited with DetailSupport.waitFor, and writeComment needs a logged-in
 * user, since the comment bar otherwise opens LoginActivity.
 */
package com.uu.uuzixun.activity.detail;

import static com.uu.uuzixun.activity.detail.DetailSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.activity.detail.imgs.ImageGallayActivity;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.imgvp.ImageShowViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import de.greenrobot.event.EventBus;

/** The joke / picture, video and picture-set screens. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

	@Before
	public void setUp() {
		// Each test fetches its items from this server, so it must be up first.
		TestServer.start();
	}

	/**
	 * The dialog must close after sending, which holds only for a logged-in caller.
	 */
	private static void writeComment(android.app.Activity activity, String text) {
		click(activity.findViewById(R.id.ll));
		Dialog write = ShadowDialog.getLatestDialog();
		((TextView) write.findViewById(R.id.et)).setText(text);
		click(write.findViewById(R.id.send));
		assertFalse(write.isShowing());
	}

	@Test
	public void jokeTextCommentsVotesAndSettings() throws Exception {
		login(true);
		NewsEntity joke = item(501);
		JokeDetailActivity activity = Robolectric.buildActivity(JokeDetailActivity.class,
				entityIntent(JokeDetailActivity.class, joke).putExtra("isJoke", true)).setup().get();
		TextView text = (TextView) activity.listView.findViewById(R.id.joke);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(joke.getSummary(), text.getText().toString());
		// hot comments first, then the newest ones
		waitFor(() -> activity.comments.size() == 2 && activity.loadingView.getVisibility() == View.GONE);
		assertEquals(1, activity.hotCount);
		assertEquals(2, activity.commentAdapter.getCount());
		// A pull for the next page must end with foot type 1.
		new LoadMoreListener(activity).onUpload();
		waitFor(() -> activity.listView.getFootType() == 1);

		TextView up = (TextView) activity.listView.findViewById(R.id.tv_up);
		int ups = joke.getUp();
		// Voting up raises the count by one and turns its text red (#de0508); the vote is stored
		// as one UD row, and a second vote, even the other way, is refused with a toast.
		click(activity.listView.findViewById(R.id.rl_up));
		assertEquals(String.valueOf(ups + 1), up.getText().toString());
		assertEquals(Color.parseColor("#de0508"), up.getCurrentTextColor());
		waitFor(() -> DBUtils.getInstance(activity).getUDDao().queryBuilder().list().size() == 1);
		click(activity.listView.findViewById(R.id.rl_down));
		assertEquals("您已经顶过了！", ShadowToast.getTextOfLatestToast());

		writeComment(activity, "笑死了");
		// Worked example: [hot, newest] becomes [hot, new comment, newest]; the new comment goes
		// in at index 1, right after the one hot comment.
		waitFor(() -> activity.comments.size() == 3);
		assertEquals("笑死了", activity.comments.get(1).getContent());
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());

		click(activity.findViewById(R.id.iv_more));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tv_sl moves the slider to its top, 100.
		click(dialog.findViewById(R.id.tv_sl));
		assertEquals(100, ((SeekBar) dialog.findViewById(R.id.seekbar)).getProgress());
		touchUp(dialog.findViewById(R.id.sw));
		assertEquals("theme_night_medium", activity.theme);
		click(dialog.findViewById(R.id.cancel));
		assertEquals("theme_day_medium", activity.theme);
	}

	@Test
	public void jokeCommentsLoadWhenOneRequestFails() throws Exception {
		// Both paths are saved first; the finally block puts them back.
		String hot = com.uu.uuzixun.lib.web.Path.HOT_COMMENT, newest = com.uu.uuzixun.lib.web.Path.NEW_COMMENT;
		NewsEntity joke = item(501);
		try {
			// hot comments fail: the newest still come
			com.uu.uuzixun.lib.web.Path.HOT_COMMENT = com.uu.uuzixun.TestServer.unreachable("/rest/api/comment/hot");
			JokeDetailActivity first = Robolectric.buildActivity(JokeDetailActivity.class,
					entityIntent(JokeDetailActivity.class, joke).putExtra("isJoke", true)).setup().get();
			waitFor(() -> first.commentAdapter.getCount() == 1 && first.loadingView.getVisibility() == View.GONE);
			okhttp3.Dispatcher calls = com.uu.uuzixun.lib.net.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
			// Waiting for no running calls keeps the changed paths to the screen they are meant
			// for.
			waitFor(() -> calls.runningCallsCount() == 0); // its requests done before the paths change
			// the newest fail: the hot one shows, and the next pull brings them
			com.uu.uuzixun.lib.web.Path.HOT_COMMENT = hot;
			com.uu.uuzixun.lib.web.Path.NEW_COMMENT = com.uu.uuzixun.TestServer.unreachable("/rest/api/comment/newest");
			JokeDetailActivity second = Robolectric.buildActivity(JokeDetailActivity.class,
					entityIntent(JokeDetailActivity.class, joke).putExtra("isJoke", true)).setup().get();
			waitFor(() -> second.commentAdapter.getCount() == 1 && second.loadingView.getVisibility() == View.GONE);
			com.uu.uuzixun.lib.web.Path.NEW_COMMENT = newest;
			waitFor(() -> !second.loadingPage); // a pull while a page is on its way is ignored
			new LoadMoreListener(second).onUpload();
			// With NEW_COMMENT back, the pull adds the newest comment: 1 hot + 1 newest = 2.
			waitFor(() -> second.commentAdapter.getCount() == 2);
		} finally {
			com.uu.uuzixun.lib.web.Path.HOT_COMMENT = hot;
			com.uu.uuzixun.lib.web.Path.NEW_COMMENT = newest;
		}
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void tallPictureIsCutAndVotingNeedsLogin() throws Exception {
		// Logged out on purpose, so the vote tap opens LoginActivity and the vote state stays -1.
		login(false);
		NewsEntity pic = item(403);
		JokeDetailActivity activity = Robolectric.buildActivity(JokeDetailActivity.class,
				entityIntent(JokeDetailActivity.class, pic)).setup().get();
		// On the xxhdpi screen item 403's picture shows the hide hint as well as the content.
		assertEquals(View.VISIBLE, activity.listView.findViewById(R.id.iv_hide_hint).getVisibility());
		assertEquals(View.VISIBLE, activity.listView.findViewById(R.id.content).getVisibility());
		click(activity.listView.findViewById(R.id.rl_up));
		assertEquals("logged out: no vote", -1, activity.news.getUDState());
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// Waiting for loading to end keeps requests from running past the test.
		waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
	}

	@Test
	public void videoPlayerRelatedVideosAndComments() throws Exception {
		login(true);
		NewsEntity video = item(301);
		VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
				entityIntent(VideoDetailActivity.class, video).putExtra("seek", 5000)).setup().get();
		assertEquals(video.getVideoUrl(), activity.videoPlayer.getUrl());
		assertEquals(5000, activity.videoPlayer.getSeekToInAdvance());
		// Three related videos and one comment come from the server; with three the "more" view
		// stays hidden.
		waitFor(() -> activity.newsAdapter.getCount() == 3 && activity.normalComments.size() == 1);
		assertEquals(View.GONE, activity.newsMoreView.getVisibility());
		assertEquals(View.VISIBLE, activity.commentListView.getVisibility());

		// more than five related videos: five, then all through "more"
		JsonObject answer = new JsonParser().parse(get("/ajax/article/ref-video?aid=0")).getAsJsonObject();
		JsonArray data = answer.getAsJsonArray("data");
		data.addAll(new JsonParser().parse(get("/ajax/article/ref-video?aid=900302")).getAsJsonObject().getAsJsonArray("data"));
		new VideoRecommendCallback(activity).onResponse(answer.toString());
		waitFor(() -> activity.newsAdapter.getCount() == 5);
		assertEquals(View.VISIBLE, activity.newsMoreView.getVisibility());
		click(activity.newsMoreView);
		assertEquals(7, activity.newsAdapter.getCount());

		click(activity.findViewById(R.id.msg_num));
		// The comment dialog loads three comments into its own list.
		waitFor(() -> activity.dialogComments.size() == 3 && activity.dialogListView.getVisibility() == View.VISIBLE);
		// a pull that fails leaves the next pull free
		String newest = com.uu.uuzixun.lib.web.Path.NEW_COMMENT;
		// The failing pull must leave loadingComments false and foot type 2, so the pull after the
		// path is restored is not blocked and ends with foot type 1.
		com.uu.uuzixun.lib.web.Path.NEW_COMMENT = com.uu.uuzixun.TestServer.unreachable("/rest/api/comment/newest");
		new VideoLoadMoreListener(activity).onUpload();
		waitFor(() -> !activity.loadingComments && activity.dialogListView.getFootType() == 2);
		com.uu.uuzixun.lib.web.Path.NEW_COMMENT = newest;
		new VideoLoadMoreListener(activity).onUpload();
		waitFor(() -> activity.dialogListView.getFootType() == 1);
		activity.commentDialog.dismiss();

		writeComment(activity, "拍得真好");
		waitFor(() -> activity.normalComments.size() == 2);
		// The new comment goes first in normalComments.
		assertEquals("拍得真好", activity.normalComments.get(0).getContent());
	}

	@Test
	public void videoWithPrerollStandIn() throws Exception {
		VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
				entityIntent(VideoDetailActivity.class, item(302)).putExtra("pos", 0)).setup().get();
		assertNotNull(activity.adContext);
		waitFor(() -> activity.newsAdapter.getCount() == 3);
		assertFalse(activity.playingAd);
		assertEquals(View.VISIBLE, activity.videoPlayer.getVisibility());
	}

	@Test
	public void pictureSetPagesDownloadCommentAndNight() throws Exception {
		// Logged out, so the comment bar later opens LoginActivity.
		login(false);
		NewsEntity set = item(201);
		ImageGallayActivity activity = Robolectric.buildActivity(ImageGallayActivity.class,
				entityIntent(ImageGallayActivity.class, set)).setup().get();
		TextView page = (TextView) activity.findViewById(R.id.page);
		TextView content = (TextView) activity.findViewById(R.id.tv_content);
		// Pages count from 1: four pictures give "1 / 4", and setCurrentItem(2) gives "3 / 4" with
		// that picture's own description.
		waitFor(() -> page.getText().toString().equals("1 / 4"));
		assertEquals("1 / 4", ((TextView) activity.findViewById(R.id.page2)).getText().toString());
		String firstDescr = content.getText().toString();
		assertFalse(firstDescr.isEmpty());
		ImageShowViewPager pager = (ImageShowViewPager) activity.findViewById(R.id.vp);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		assertEquals("3 / 4", page.getText().toString());
		assertNotEquals(firstDescr, content.getText().toString());

		// The first download writes one non-empty file under uzixun/imgs/ in the base path; a
		// second download of the same picture is refused with already_down.
		click(activity.findViewById(R.id.down_load));
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
		File[] saved = new File(CommonUtil.getBasePath(activity) + "/uzixun/imgs/").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		click(activity.findViewById(R.id.down_load));
		assertEquals(activity.getString(R.string.already_down), ShadowToast.getTextOfLatestToast());

		click(activity.findViewById(R.id.comment));
		// The comment button opens the comment list with the set's aid.
		assertEquals(set.getAid(), nextStarted(activity).getStringExtra("aid"));
		click(activity.findViewById(R.id.ll));
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		ArticleDetailTest.ThemeEvents events = new ArticleDetailTest.ThemeEvents();
		EventBus.getDefault().register(events);
		try {
			click(activity.findViewById(R.id.iv_more));
			Dialog dialog = ShadowDialog.getLatestDialog();
			touchUp(dialog.findViewById(R.id.sw));
			// Dismissing the dialog posts the chosen theme; waitFor idles the looper until it
			// arrives.
			dialog.dismiss();
			waitFor(() -> events.last != null);
			assertEquals("theme_night_medium", events.last);
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void pictureSetDownloadBeforeItsPicturesLoad() throws Exception {
		String photos = com.uu.uuzixun.lib.web.Path.IMG_DETAIL;
		try {
			// With the photo request failing, a download tap before any picture exists must still
			// leave the click gate open.
			com.uu.uuzixun.lib.web.Path.IMG_DETAIL = com.uu.uuzixun.TestServer.unreachable("/rest/api/article/photo");
			ImageGallayActivity activity = Robolectric.buildActivity(ImageGallayActivity.class,
					entityIntent(ImageGallayActivity.class, item(201))).setup().get();
			click(activity.findViewById(R.id.down_load));
			assertTrue("the gate reopens", com.uu.uuzixun.model.localbean.ClickBean.getInstance().canClick());
		} finally {
			com.uu.uuzixun.lib.web.Path.IMG_DETAIL = photos;
		}
	}
}
