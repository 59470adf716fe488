/*
 * Drives LoginActivity under Robolectric against the local StubServer from TestServer. It covers
 * phone-and-code login, rejected input, QQ sign-in, and two QQ failure paths. Each test starts
 * with fresh server stores and a fully created activity, then waits until the shared ClickBean
 * gate reports it can click. Background network work is awaited with waitFor, which alternately
 * drains the main looper and sleeps so callbacks posted from worker threads get to run. Tests
 * choose the branch the activity takes by installing a QQ package in the shadow package manager or
 * by reassigning static Path URLs.
 */
package com.uu.uuzixun.activity.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;
import com.uu.uuzixun.model.localbean.ClickBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import db.bean.MyCol;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Login by phone and SMS code, and by QQ through the sign-in stand-in, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity activity;

    /**
     * The server is started and its stores are reset before the activity is built, so any request
     * made during setup() reaches an empty server.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        com.uu.uuzixun.TestServer.resetStores();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ClickBean.getInstance().canClick());
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, which gives a
     * condition roughly five seconds. A last idle runs any work posted during the final sleep
     * before the check, and a timeout fails on the bare assertTrue.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends a form POST straight to the stub server with a fresh OkHttpClient, bypassing the app's
     * own request layer, and returns the reply body as text. kv is read as name, value pairs:
     * post("/x", "a", "1") sends a=1, and an odd count throws at the unpaired last key.
     */
    private String post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + path).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * setText fires the field's TextWatchers as typing would, which is what the loginEnabled
     * assertion below depends on.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLoginStoresTheUserTellsTheMonitorAndFillsCollections() throws Exception {
        String phone = "13800000001";
        // The account already exists on the server with two collected articles.
        post("/rest/user/loginsms", "phonenumber", phone);
        // Field names and values are sent exactly as the login endpoint reads them. The reply's
        // data.id is the server-side user id, used for the collections and the final asserts.
        String reply = post("/rest/user/login", "paltform", "2", "openid", phone, "vercode", server.smsCode(phone));
        String uid = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        post("/rest/api/collect/add", "userid", uid, "aid", "101");
        post("/rest/api/collect/add", "userid", uid, "aid", "103");
        // A local row for user "1" and article "999" exists before login. The final count of two
        // shows that login replaces the local collection table instead of adding to it.
        DBUtils.getInstance(activity).getMyColDao().insert(new MyCol("1", "999"));
        final List<User> told = new ArrayList<>();
        // Each User passed to callbackResult is kept, so the test can check that login notifies
        // the monitor exactly once.
        LoginMonitor.getInstance().register(new IAccountPresenterCallBack() {
            @Override
            public void callbackResult(Object user) {
                told.add((User) user);
            }

            @Override
            public void logoutCallback() {
            }
        }, "LoginActivityTest");

        TextView getCode = (TextView) activity.findViewById(R.id.tv_getvcode);
        type(R.id.et_phone, phone);
        getCode.performClick();
        // Once the label begins its countdown text, the button must turn grey (#cccccc) and stop
        // being clickable.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        assertEquals(Color.parseColor("#cccccc"), getCode.getCurrentTextColor());
        assertFalse(getCode.isClickable());

        type(R.id.et_code, server.smsCode(phone));
        // Checked with no click made, so the flag follows the two filled fields alone.
        assertTrue(activity.loginEnabled);
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> activity.isFinishing());

        User user = AccountManager.getInstance(activity).getUser();
        assertEquals(uid, String.valueOf(user.getId()));
        assertTrue(Constants.isUcNeedLoad());
        // The monitor count and the collection table are checked only after the looper clock moves
        // 400 ms, so delayed main-thread posts have run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, told.size());
        assertEquals(uid, String.valueOf(told.get(0).getId()));
        List<String> cols = new ArrayList<>();
        for (MyCol col : DBUtils.getInstance(activity).getMyColDao().queryBuilder().list()) {
            cols.add(col.getUid() + ":" + col.getAid());
        }
        assertEquals(2, cols.size());
        assertTrue(cols.contains(uid + ":101") && cols.contains(uid + ":103"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongNumberIsToldAndNothingIsSent() throws Exception {
        // The value is eleven characters long but contains a comma, so the phone check must reject
        // it. It shows the wrong_phone toast and leaves the gate open.
        type(R.id.et_phone, "1,123456789");
        activity.findViewById(R.id.tv_getvcode).performClick();
        assertEquals(activity.getString(R.string.wrong_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(ClickBean.getInstance().canClick());
        // This is a well-formed number with a code that was never requested. Login adds exactly
        // one more toast, two in all, and opens no dialog. After background work gets 300 ms,
        // there is still no code for the bad number, no stored user, and the activity stays open.
        type(R.id.et_phone, "12812345678");
        type(R.id.et_code, "1234");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.smsCode("1,123456789"));
        assertNull(AccountManager.getInstance(activity).getUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqSignInLogsInWithThatAccount() throws Exception {
        // WeChat is not installed in the shadow package manager, so the tap only toasts and must
        // not leave the gate closed.
        activity.findViewById(R.id.ll_wx).performClick();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(ClickBean.getInstance().canClick());

        // A package with this name in the shadow package manager makes the activity treat QQ as
        // installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.ll_qq).performClick();
        assertEquals("准备授权", ShadowToast.getTextOfLatestToast());
        waitFor(() -> activity.isFinishing());
        // The profile name reaches both the stored user and the activity's qqUser, so the QQ
        // profile is what the login request carried.
        assertEquals("QQ用户", AccountManager.getInstance(activity).getUser().getNick());
        assertEquals("QQ用户", activity.qqUser.getScreen_name());
    }

    @Test
    public void qqSignInThatCannotReachTheServerHidesTheLoadingView() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        // The login URL now points somewhere that cannot be reached. The test then waits for a
        // dialog that has been shown and dismissed again, with no user stored and the activity
        // left open. TestServer.start in setUp puts the field back for later tests.
        com.uu.uuzixun.lib.web.Path.LOGIN = com.uu.uuzixun.TestServer.unreachable("/rest/user/login");
        activity.findViewById(R.id.ll_qq).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(AccountManager.getInstance(activity).getUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqSignInWhoseCollectionsAnswerIsEmptyStillCompletes() throws Exception {
        // A bare JDK server on a free port answers every path with status 200. A length of -1 in
        // sendResponseHeaders means no body is sent.
        com.sun.net.httpserver.HttpServer empty = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1); // an answer with no body
            exchange.close();
        });
        empty.start();
        try {
            // Only the collections fetch after login is sent here, so login itself succeeds and
            // the empty answer must still end in the success toast.
            com.uu.uuzixun.lib.web.Path.AFTER_LOGIN = "http://127.0.0.1:" + empty.getAddress().getPort() + "/rest/api/collect/ids";
            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            shadowOf(activity.getPackageManager()).installPackage(qq);
            activity.findViewById(R.id.ll_qq).performClick();
            waitFor(() -> activity.isFinishing());
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) frees the port at once even if an assertion failed.
            empty.stop(0);
        }
    }

    @Test
    public void cancelledProfileStepReopensTheGate() {
        // The gate is closed first, so only onCancel can have reopened it.
        ClickBean.getInstance().setCanClick(false);
        activity.platformLoginListener.onCancel(SHARE_MEDIA.QQ, 2);
        assertTrue(ClickBean.getInstance().canClick());
    }
}
