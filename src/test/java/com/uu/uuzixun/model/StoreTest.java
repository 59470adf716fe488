/*
 * Runs the collect and vote callbacks, the account store and LoginMonitor against real greenDAO
 * tables under Robolectric. setUp saves user 7 first, so every row the callbacks write carries uid
 * "7" and AccountManager starts logged in. Login and logout notices reach listeners through the
 * main looper, so the tests that check them advance it before asserting.
 */
package com.uu.uuzixun.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.collect.UDOprateCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import db.bean.MyCol;
import db.bean.UD;
import db.dao.MyColDao;

/** The greenDAO tables and the account store as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The success reply the callbacks parse: status code "0" with an empty message.
     */
    static final String OK = "{\"status\":{\"code\":\"0\",\"message\":\"\"}}";
    Application app;

    /** The stores are process-wide singletons; each test has a fresh data folder. */
    @Before
    public void setUp() throws Exception {
        com.uu.uuzixun.TestServer.resetStores();
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(7);
        user.setNick("reader");
        AccountStoreManager.getInstance(app).saveUser(user);
    }

    /**
     * Returns the MyCol rows for one article and one user. The uid is stored as a string, so user
     * 7 is looked up as "7".
     */
    private List<MyCol> colsOf(long aid, String uid) {
        return DBUtils.getInstance(app).getMyColDao().queryBuilder()
                .where(MyColDao.Properties.Aid.eq(aid), MyColDao.Properties.Uid.eq(uid)).build().list();
    }

    @Test
    public void collectThenCancelAddsAndRemovesTheRow() {
        // Type 0 adds a collect row for article "42" under the saved user, and type 1 in the next
        // call removes it.
        new CollectOprateCallback(app, 0, "42").onResponse(OK);
        assertEquals(1, colsOf(42L, "7").size());
        // A different uid finds nothing, so the row belongs to the user and not only to the
        // article.
        assertEquals(0, colsOf(42L, "8").size());

        new CollectOprateCallback(app, 1, "42").onResponse(OK);
        assertEquals(0, colsOf(42L, "7").size());
    }

    @Test
    public void secondVoteOnAnArticleReplacesTheFirst() {
        // Types 0 and 1 are the two vote directions. Both target article "42" through setAdid
        // before the reply arrives.
        UDOprateCallback up = new UDOprateCallback(app, 0);
        up.setAdid("42");
        up.onResponse(OK);
        UDOprateCallback down = new UDOprateCallback(app, 1);
        down.setAdid("42");
        down.onResponse(OK);
        List<UD> votes = DBUtils.getInstance(app).getUDDao().queryBuilder().list();
        assertEquals(1, votes.size());
        // Only the later vote survives, and its state is kept as the string "1".
        assertEquals("1", votes.get(0).getUdstate());
    }

    @Test
    public void savedUserComesBackAndLogoutClearsItAndTellsTheMonitor() {
        AccountManager accounts = AccountManager.getInstance(app);
        assertEquals(7, accounts.getUser().getId());
        assertEquals("reader", accounts.getUser().getNick());

        // A one-element array lets the anonymous listener record that it was called.
        final boolean[] loggedOut = {false};
        LoginMonitor.getInstance().register(new IAccountPresenterCallBack() {
            @Override
            public void callbackResult(Object object) {
            }

            @Override
            public void logoutCallback() {
                loggedOut[0] = true;
            }
        }, StoreTest.class.getName());
        accounts.logout();
        // The logout notice is delivered on the main looper, so the clock is advanced 400 ms
        // before the flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(loggedOut[0]);
        assertNull(accounts.getUser());
        assertTrue(AccountStoreManager.getInstance(app).queryUsers().isEmpty());
    }

    @Test
    public void aListenerRegisteredWhileNoticesWaitHearsThem() {
        final int[] heard = {0};
        IAccountPresenterCallBack listener = new IAccountPresenterCallBack() {
            @Override
            public void callbackResult(Object object) {
                heard[0]++;
            }

            @Override
            public void logoutCallback() {
                heard[0]++;
            }
        };
        // Registrations are keyed by name, so the same listener under another key counts as a
        // second listener.
        LoginMonitor.getInstance().register(listener, StoreTest.class.getName());
        LoginMonitor.getInstance().IssuedMonitor(AccountManager.getInstance(app).getUser());
        AccountManager.getInstance(app).logout();
        LoginMonitor.getInstance().register(listener, "second screen");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(4, heard[0]);
    }
}
