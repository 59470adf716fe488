/*
 * Runs the search, my collections and my comments screens from a cold start against the stub
 * server, each test under a fresh user id stored as logged in. Data is created through api, plain
 * HTTP calls to the server with the current uid, before a screen is opened. Tests then wait with
 * await, force a fixed layout so scrolling to the bottom triggers paging, tap rows and check what
 * the screen shows and what the server or local database holds. Failures are staged by pointing a
 * Path field at an unreachable address and restoring it afterwards.
 */
package com.uu.uuzixun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.detail.ArticleDetailActivity;
import com.uu.uuzixun.activity.uc.MyColActivity;
import com.uu.uuzixun.activity.uc.MyCommentActivity;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.StoreTest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Search, my collections and my comments, each from its start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * The user id api sends; each setUp assigns a new one, and CommentActivityTest also sets it.
     */
    static String uid;
    /**
     * Grows by one per test in this JVM, so each test's user is distinct.
     */
    static int nextUid = 800;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        com.uu.uuzixun.TestServer.resetStores();
        uid = String.valueOf(nextUid++);
        User user = new User();
        user.setId(Long.parseLong(uid));
        user.setNick("tester");
        // Saved as the logged-in user under the same id api uses, so the my-screens show what the
        // test posted.
        AccountStoreManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        ClickBean.getInstance().setCanClick(true);
    }

    static String api(String path, String... kv) throws Exception {
        // uid always comes first; this relies on the uuzixun.api property that TestServer.start
        // sets.
        StringBuilder q = new StringBuilder(System.getProperty("uuzixun.api") + path + "?uid=" + uid);
        // kv alternates name and value; only values are URL-encoded, and an odd-length kv throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
        // The \A delimiter reads the whole body as one token; an empty body gives "", and a
        // non-2xx reply throws from getInputStream.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    static void await(Callable<Boolean> cond) throws Exception {
        // Up to 100 rounds of 20 ms looper time, a check and a 50 ms real sleep; the check comes
        // after idling, so even a condition already true costs one idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (cond.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    static <T extends Activity> T start(Class<T> c) {
        // setup runs the activity through create, start, resume and visible, so its first load has
        // begun.
        ActivityController<T> ac = Robolectric.buildActivity(c).setup();
        return ac.get();
    }

    /**
     * True when any TextView in the view tree has a ForegroundColorSpan, which is how a
     * highlighted search word shows.
     */
    static boolean highlighted(View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned)
            return ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ForegroundColorSpan.class).length > 0;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (highlighted(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Lays the list out on a fixed size and shows its last row, as a scroll to the bottom does. */
    static void toBottom(ListView lv) {
        // An exact 480×800 measure and layout give the list a real viewport, so its visible
        // positions mean something.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // Example: with 11 adapter rows (10 plus the footer), scrolling stops once the last
        // visible position is 10, after at most 20 steps of 400 px.
        for (int i = 0; i < 20 && lv.getLastVisiblePosition() < lv.getAdapter().getCount() - 1; i++) lv.scrollListBy(400);
    }

    static View firstRow(ListView lv) {
        lv.layout(0, 0, 480, 800);
        // Scrolls up until row 0 is first and not cut off at the top; getChildAt(0) is null for a
        // list with no rows.
        for (int i = 0; i < 20 && (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0); i++) lv.scrollListBy(-400);
        return lv.getChildAt(0);
    }

    static void tapRow(ListView lv, int pos) {
        // A fresh detached view is passed with id equal to position, and the list's item click
        // listener receives it.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    @Test
    public void searchShowsHotWordsHighlightsResultsKeepsHistoryAndOpensAResult() throws Exception {
        final SearchActivity a = start(SearchActivity.class);
        // hot words come in, history is empty and hidden
        await(() -> a.hotWordGrid.getAdapter() != null && a.hotWordGrid.getAdapter().getCount() > 0);
        // History is empty, so its list stays hidden.
        assertEquals(View.GONE, a.historyListView.getVisibility());
        // an empty input is refused with a toast
        a.findViewById(R.id.tv_search).performClick();
        assertEquals(a.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        // typing and the enter key search; the word is highlighted in the titles
        EditText input = a.findViewById(R.id.et_search);
        // Any text shows the clear icon.
        input.setText("高铁");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_clear).getVisibility());
        // An Enter key-up in the input starts the search, like the search button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(() -> a.resultListView.getVisibility() == View.VISIBLE && !a.searching);
        // The seed has 3 results for this word.
        assertEquals(3, a.entities.size());
        View row = a.newsAdapter.getView(0, null, a.resultListView);
        assertTrue(highlighted(row));
        // the word is kept in the history, newest first
        assertEquals("高铁", a.historyList.get(0));
        // One row in the search history table.
        assertEquals(1, DBUtils.getInstance(a).getSearchHistoryDao().queryBuilder().list().size());
        // a word with no hit shows the no-result view; a history tap searches again
        input.setText("没有这个词");
        // The second word is stored first, so "高铁" moves to history index 1.
        a.findViewById(R.id.tv_search).performClick();
        await(() -> a.noResultView.getVisibility() == View.VISIBLE);
        assertEquals("没有这个词", a.historyList.get(0));
        input.setText("");
        // Emptying the input brings back the default layout with hot words and history.
        assertEquals(View.VISIBLE, a.defaultLayout.getVisibility());
        // Tapping history row 1 puts "高铁" back into the input and searches again.
        tapRow(a.historyListView, 1);
        assertEquals("高铁", input.getText().toString());
        await(() -> a.resultListView.getVisibility() == View.VISIBLE && !a.searching);
        assertEquals(3, a.entities.size());
        // a result tap opens the article
        tapRow(a.resultListView, 0);
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // clear empties the stored history
        a.findViewById(R.id.tv_history_clear).performClick();
        // Clearing empties the stored history and hides its list.
        assertEquals(0, DBUtils.getInstance(a).getSearchHistoryDao().queryBuilder().list().size());
        assertEquals(View.GONE, a.historyListView.getVisibility());
    }

    @Test
    public void aSearchTheServerNeverAnswersStopsLoadingAndSaysSo() throws Exception {
        final SearchActivity a = start(SearchActivity.class);
        String search = com.uu.uuzixun.lib.web.Path.SEARCH;
        com.uu.uuzixun.lib.web.Path.SEARCH = TestServer.unreachable("/rest/api/article/search");
        ((EditText) a.findViewById(R.id.et_search)).setText("高铁");
        a.findViewById(R.id.tv_search).performClick();
        await(() -> a.loadingView.getVisibility() == View.GONE && !a.searching);
        // A request that fails must still end the loading state and show the server error toast.
        assertEquals(a.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        com.uu.uuzixun.lib.web.Path.SEARCH = search;
    }

    @Test
    public void myCollectionsPageByTheServerOffsetAndRefreshOnReturn() throws Exception {
        // 12 ids, so the first page of 10 leaves 2 for the next.
        long[] ids = {101, 102, 103, 104, 105, 107, 108, 109, 110, 111, 112, 113};
        for (long id : ids) api("/rest/api/collect/add", "aid", String.valueOf(id));
        ActivityController<MyColActivity> ac = Robolectric.buildActivity(MyColActivity.class).setup();
        final MyColActivity a = ac.get();
        final ListView lv = a.findViewById(R.id.lv);
        // The adapter has one extra row besides the collections, hence 10 + 1.
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 10 + 1);
        // reaching the bottom asks for the next page from the offset the reply gave
        toBottom(lv);
        // The second page adds the last 2.
        await(() -> lv.getAdapter().getCount() == 12 + 1);
        // a tap opens the item (113 is the newest collection, an article)
        tapRow(lv, 0);
        // 113 was collected last, so it is row 0.
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // un-collected elsewhere: coming back refreshes the list
        api("/rest/api/collect/cancel", "aid", "113");
        // Pausing and resuming reloads from the start, without the cancelled 113.
        ac.pause().resume();
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 10 + 1);
        toBottom(lv);
        // 11 collections remain, so the next page adds only 1.
        await(() -> lv.getAdapter().getCount() == 11 + 1);
    }

    @Test
    public void myCollectionsNextPageThatFailsIsToldAndAskedForAgain() throws Exception {
        for (long id : new long[]{101, 102, 103, 104, 105, 107, 108, 109, 110, 111, 112}) api("/rest/api/collect/add", "aid", String.valueOf(id));
        final MyColActivity a = start(MyColActivity.class);
        final ListView lv = a.findViewById(R.id.lv);
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 10 + 1);
        String col = com.uu.uuzixun.lib.web.Path.COLLECT_MY;
        com.uu.uuzixun.lib.web.Path.COLLECT_MY = TestServer.unreachable("/rest/api/collect/my");
        toBottom(lv);
        // The failed page is reported with a toast.
        await(() -> "请求数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        com.uu.uuzixun.lib.web.Path.COLLECT_MY = col;
        // Going back up first makes the next scroll to the bottom a new request.
        firstRow(lv);
        toBottom(lv);
        await(() -> lv.getAdapter().getCount() == 11 + 1);
    }

    @Test
    public void myCommentsListOpenDeleteAndEmptyView() throws Exception {
        // Comments alternate between aids 101 and 900102, so 评论11, the newest, belongs to 900102.
        for (int i = 0; i < 12; i++) api("/rest/api/comment/add", "aid", i % 2 == 0 ? "101" : "900102", "content", "评论" + i);
        Comment cached = new Comment();
        cached.setContent("评论11");
        // A cached copy of that newest comment, which deleting it must drop.
        Constants.addCommentCache("900102", cached);
        ClickBean.getInstance().setCanClick(false); // as the row that opens the screen leaves it
        final MyCommentActivity a = start(MyCommentActivity.class);
        final ListView lv = a.findViewById(R.id.lv);
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 10 + 1);
        // The loading view is hidden once the first page is shown.
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        // the screen opens the click gate again
        await(() -> ClickBean.getInstance().canClick());
        toBottom(lv);
        // The second page adds the last 2.
        await(() -> lv.getAdapter().getCount() == 12 + 1);
        // the news part of a row opens the commented item
        firstRow(lv).findViewById(R.id.ll_news).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The gate is opened by hand before the next tap.
        ClickBean.getInstance().setCanClick(true);
        // deleting the newest comment collapses its row, drops the cached copy and removes it on the server
        firstRow(lv).findViewById(R.id.iv_good).performClick();
        // 400 ms of looper time lets the row collapse finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        await(() -> lv.getAdapter().getCount() == 11 + 1 && "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The cached copy under 900102 is gone.
        assertEquals(0, Constants.getCommentCache("900102").size());
        // The server's list no longer has the deleted comment.
        assertTrue(!api("/rest/api/comment/mylist").contains("评论11"));
        // removing the last one shows the empty view
        while (lv.getAdapter().getCount() > 1) {
            firstRow(lv).findViewById(R.id.iv_good).performClick();
            // Each delete gets the same 400 ms of looper time for its collapse.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
        // The last delete leaves only the extra row, and the screen shows its no-data view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void myCommentOfSevenLinesInTheRowOfALongOneShowsWhole() throws Exception {
        // Ten lines, longer than the row shows.
        api("/rest/api/comment/add", "aid", "101", "content", "一\n二\n三\n四\n五\n六\n七\n八\n九\n十");
        ActivityController<MyCommentActivity> ac = Robolectric.buildActivity(MyCommentActivity.class).setup();
        final ListView lv = ac.get().findViewById(R.id.lv);
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 1 + 1);
        // The long comment's row is capped at 5 lines.
        assertEquals(5, ((TextView) firstRow(lv).findViewById(R.id.tv_content)).getMaxLines());
        // a newer comment of seven lines comes first on return, in the row the long one had
        api("/rest/api/comment/add", "aid", "101", "content", "一\n二\n三\n四\n五\n六\n七");
        // Coming back reloads, and the newer seven-line comment takes row 0, the row the long one
        // had.
        ac.pause().resume();
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 2 + 1);
        TextView content = (TextView) firstRow(lv).findViewById(R.id.tv_content);
        assertEquals("一\n二\n三\n四\n五\n六\n七", content.getText().toString());
        // For this comment the row hides its ll view, and the content is no longer capped at 5
        // lines.
        assertEquals(View.GONE, firstRow(lv).findViewById(R.id.ll).getVisibility());
        assertTrue(content.getMaxLines() >= 7);
    }

    @Test
    public void myCommentDeleteThatCannotReachTheServerSaysSo() throws Exception {
        api("/rest/api/comment/add", "aid", "101", "content", "评论");
        final MyCommentActivity a = start(MyCommentActivity.class);
        final ListView lv = a.findViewById(R.id.lv);
        await(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 1 + 1);
        String del = com.uu.uuzixun.lib.web.Path.DEL_COMMENT;
        com.uu.uuzixun.lib.web.Path.DEL_COMMENT = TestServer.unreachable("/rest/api/comment/del");
        firstRow(lv).findViewById(R.id.iv_good).performClick();
        // A delete that cannot reach the server ends in the server error toast.
        await(() -> a.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        com.uu.uuzixun.lib.web.Path.DEL_COMMENT = del;
    }
}
