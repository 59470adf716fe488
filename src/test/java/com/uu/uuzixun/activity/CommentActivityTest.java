/*
 * Drives the comment screen for one article through Robolectric against the stub server, opening
 * it with an aid and comment id and waiting until its first load has settled. The tests cover how
 * hot, locally cached and newest comments are merged into one list, how posting requires a stored
 * user and keeps a repeated post from being listed twice, praising once, paging, and failures
 * caused by pointing Path fields at an address where nothing listens. Waiting means running the
 * main looper while giving background request threads real time.
 */
package com.uu.uuzixun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.adapter.JokeCommentAdapter;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.ClickBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The comments screen of one article, on the server replacement (seed: 900101 has 3 comments, 2 hot). */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * The screen under test; each open call replaces it.
     */
    private CommentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        com.uu.uuzixun.TestServer.resetStores();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper's clock 50 ms and sleeping 20 ms of
        // real time so request threads can deliver; the condition is checked before every round
        // and asserted once more at the end, about 5 s of looper time later.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void open(String aid, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("comId", id);
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Ready means the click gate is open again and the loading view is gone.
        waitFor(() -> ClickBean.getInstance().canClick() && activity.loadingView.getVisibility() == View.GONE);
    }

    private void logIn() {
        User user = new User();
        user.setId(7);
        user.setNick("reader");
        // A stored user is what the screen takes as being logged in; id 7 is the reader whose
        // praise persists.
        AccountStoreManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    private Comment row(int position) {
        // Positions count every adapter row, hot and newest sections together.
        return (Comment) activity.commentAdapter.getItem(position);
    }

    @Test
    public void hotCommentsThenOwnCachedThenNewest() throws Exception {
        Comment own = new Comment();
        own.setId(777);
        own.setContent("我也来说两句");
        own.setUname("我");
        own.setIcon("");
        // A cached comment of this reader for article 900101, which should appear between the hot
        // and the newest comments.
        Constants.addCommentCache("900101", own);
        open("900101", "101");

        assertEquals(View.VISIBLE, activity.commentListView.getVisibility());
        // 2 hot from the seed, 1 cached, 3 newest: 6 rows.
        assertEquals(2 + 1 + 3, activity.commentAdapter.getCount());
        // Flag 0 marks hot rows and flag 1 the newest section, whose first row is the cached
        // comment at position 2.
        assertEquals(0, row(0).getFlag());
        assertEquals(25, row(0).getPraiseCnt());
        assertEquals(1, row(2).getFlag());
        assertEquals("我也来说两句", row(2).getContent());
        View first = activity.commentAdapter.getView(0, null, activity.commentListView);
        // Only the first row of each section carries the section tag.
        assertEquals("热门评论", ((TextView) first.findViewById(R.id.tv_tag)).getText().toString());
        View own2 = activity.commentAdapter.getView(2, null, activity.commentListView);
        assertEquals("最新评论", ((TextView) own2.findViewById(R.id.tv_tag)).getText().toString());
        // Scrolled to the end, the next page is asked for; it is empty.
        activity.commentListView.scrollListBy(5000);
        // Footer type 1 is reached after the empty page, and the row count stays 6.
        waitFor(() -> activity.commentListView.getFootType() == 1);
        assertEquals(6, activity.commentAdapter.getCount());
    }

    @Test
    public void writingACommentLogsInFirstThenShowsItOnce() throws Exception {
        open("900102", "102");
        // 900102 has no comments in the seed, so the empty view shows.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity.findViewById(R.id.ll).performClick();
        // Without a stored user, the click starts the login screen instead of opening the input
        // dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        logIn();
        // The gate is opened by hand before the next click.
        ClickBean.getInstance().setCanClick(true);
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.ll).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et)).setText("第一个评论");
            // canComment must be true for the send to go out.
            assertTrue(activity.canComment);
            dialog.findViewById(R.id.send).performClick();
            assertFalse(dialog.isShowing());
            waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the second round wait for its own toast, not the first
            // one's.
            ShadowToast.reset();
        }
        // The second send is a repeat (id 1 comes back): neither cached nor listed again.
        assertEquals(1, Constants.getCommentCache("900102").size());
        // One comment turns the empty view into the list.
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.commentListView.getVisibility());
        assertEquals(1, activity.commentAdapter.getCount());
        assertEquals("第一个评论", row(0).getContent());
        assertEquals(1, row(0).getFlag());
    }

    @Test
    public void aCommentIsPraisedOnce() throws Exception {
        logIn();
        open("900301", "301");
        waitFor(() -> activity.commentListView.getChildCount() > 0);
        View first = activity.commentListView.getChildAt(0);
        TextView count = (TextView) first.findViewById(R.id.tv_good);
        // The seed gives this comment 18 praises.
        assertEquals("18", count.getText().toString());

        first.findViewById(R.id.click).performClick();
        // The praised flag is set at the click, before the server answers; the count changes and
        // the gate reopens only after the reply.
        assertTrue(row(0).isPraised());
        waitFor(() -> "19".equals(count.getText().toString()) && ClickBean.getInstance().canClick());

        first.findViewById(R.id.click).performClick();
        // The second click is refused locally: the count stays 19 and the gate stays open.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(19, row(0).getPraiseCnt());
        assertTrue(ClickBean.getInstance().canClick());
        // opened again, the screen still knows this reader's praise
        open("900301", "301");
        waitFor(() -> activity.commentListView.getChildCount() > 0);
        // The fresh screen still marks the comment praised with 19.
        assertTrue(row(0).isPraised());
        assertEquals(19, row(0).getPraiseCnt());
    }

    @Test
    public void jokeCommentListTurnsItsEmptyRowIntoTheFirstComment() throws Exception {
        open("900102", "102");
        // Built by hand over a list the test changes afterwards, so the adapter reads the list as
        // it is at each getView.
        JokeCommentAdapter adapter = new JokeCommentAdapter(activity);
        java.util.List<Comment> list = new java.util.ArrayList<>();
        adapter.setComments(list);
        // With an empty list, position 0 still yields a view, the empty row.
        View empty = adapter.getView(0, null, activity.commentListView);
        Comment first = new Comment();
        first.setContent("沙发");
        first.setIcon("");
        list.add(first);
        // Passing that empty row as the convert view checks that the adapter builds a comment row
        // instead of reusing it.
        View row = adapter.getView(0, empty, activity.commentListView);
        assertEquals("沙发", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    private void send(String text) {
        activity.findViewById(R.id.ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        // Nothing here waits or checks the result; callers wait for the toast or the row.
        dialog.findViewById(R.id.send).performClick();
    }

    @Test
    public void withTheNewestCommentsFailingAPostFailsAloudThenLandsAfterTheHotOnes() throws Exception {
        logIn();
        // The real addresses are kept so they can be put back.
        String dead = TestServer.unreachable(""), newest = com.uu.uuzixun.lib.web.Path.NEW_COMMENT, add = com.uu.uuzixun.lib.web.Path.DO_COMMENT;
        com.uu.uuzixun.lib.web.Path.NEW_COMMENT = dead + "/rest/api/comment/newest";
        com.uu.uuzixun.lib.web.Path.DO_COMMENT = dead + "/rest/api/comment/add";
        open("900101", "101"); // the loading view goes once the newest comments fail
        // Only the two hot comments are shown, since the newest ones failed.
        assertEquals(2, activity.displayComments.size());
        ShadowToast.reset();
        send("热评之后");
        // The post to the dead address must end in the server error toast.
        waitFor(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        com.uu.uuzixun.lib.web.Path.DO_COMMENT = add;
        send("热评之后");
        // 2 hot rows plus the new comment, listed after them in the newest section.
        waitFor(() -> activity.commentAdapter.getCount() == 3);
        assertEquals("热评之后", row(2).getContent());
        assertEquals(1, row(2).getFlag());
        // Put back only when the assertions pass; otherwise the next TestServer.start rewrites it,
        // since it no longer starts with the server URL.
        com.uu.uuzixun.lib.web.Path.NEW_COMMENT = newest;
    }

    @Test
    public void aFailedNextPageOfCommentsCanBeAskedForAgain() throws Exception {
        // The api helper posts as user 7.
        ListScreensTest.uid = "7";
        // 12 comments, two more than the first page holds.
        for (int i = 0; i < 12; i++) ListScreensTest.api("/rest/api/comment/add", "aid", "102", "content", "评论" + i);
        open("900102", "102");
        // The first page holds 10.
        assertEquals(10, activity.commentAdapter.getCount());
        String newest = com.uu.uuzixun.lib.web.Path.NEW_COMMENT;
        com.uu.uuzixun.lib.web.Path.NEW_COMMENT = TestServer.unreachable("/rest/api/comment/newest");
        ListScreensTest.toBottom(activity.commentListView);
        // isLoading is set at once when the bottom is reached, before any reply.
        assertTrue(activity.isLoading);
        // Footer type 2 is what the list shows after the failed page.
        waitFor(() -> !activity.isLoading && activity.commentListView.getFootType() == 2);
        com.uu.uuzixun.lib.web.Path.NEW_COMMENT = newest;
        // Scrolling up first makes the next trip to the bottom a fresh request.
        activity.commentListView.scrollListBy(-5000);
        ListScreensTest.toBottom(activity.commentListView);
        // 10 plus the 2 from the retried page.
        waitFor(() -> activity.commentAdapter.getCount() == 12);
    }
}
