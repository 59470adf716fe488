/*
 * Helpers the detail-screen tests share: reading items from the test server's publisher lists,
 * setting the logged-in user, polling the main looper until a condition holds, and tapping or
 * touching views with the click gate open. The server address is read from the uuzixun.api
 * property, so TestServer.start() must run before get or item.
 */
package com.uu.uuzixun.activity.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsCallback;
import com.uu.uuzixun.model.news.NewsEntity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared steps of the detail screen tests: items from the server replacement, login, waiting. */
class DetailSupport {
	/**
	 * The publishers whose lists item() searches, in this order.
	 */
	static final String[] PUBS = {"晨光日报", "山海视频"};

	/** The server replacement's address; the test has started it (TestServer.start) first. */
	static String base() {
		return System.getProperty("uuzixun.api");
	}

	static String get(String path) throws Exception {
		try (InputStream in = new URL(base() + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body; an empty body makes it throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	/** The item with this id as the publisher lists serve it. */
	static NewsEntity item(long id) throws Exception {
		for (String pub : PUBS) {
			String next = "";
			// Example: the first request sends an empty nexttime, each later one the page's
			// next_time, and a next_time of "0" ends that publisher; the first item with a
			// matching id is returned.
			while (true) {
				NewsCallback page = new Gson().fromJson(get("/rest/api/pubart/nextlist?from=" + URLEncoder.encode(pub, "UTF-8")
						+ "&nexttime=" + next), NewsCallback.class);
				for (NewsEntity e : page.getData()) if (e.getId() == id) return e;
				next = page.getNext().getNext_time();
				if ("0".equals(next)) break;
			}
		}
		throw new AssertionError("no item " + id);
	}

	static void login(boolean in) {
		// false stores a null user; true stores a fixed user with id 10001.
		User user = null;
		if (in) {
			user = new User();
			user.setId(10001);
			user.setNick("tester");
		}
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give about 10 s; unlike SplashActivityTest.waitFor, a timeout fails
		// the test through the final assertion.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(50);
		}
		assertTrue("condition not met in time", condition.call());
	}

	static void click(View view) {
		// The gate is opened before every tap so one tap can't block the next, and the looper is
		// idled afterwards so work the tap posted has run on return.
		ClickBean.getInstance().setCanClick(true);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touchUp(View view) {
		// Only an ACTION_UP at (1,1) is delivered, with no ACTION_DOWN before it.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent entityIntent(Class<? extends Activity> screen, NewsEntity entity) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("entity", entity);
	}

	static String lastUrl(WebView webView) {
		// Also returns javascript: URLs, so it shows the last call made into the page.
		return shadowOf(webView).getLastLoadedUrl();
	}

	static Intent nextStarted(Activity activity) {
		// Pops the entry, so each started activity is read once.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** This path on a local port where nothing listens: a request there fails as it does offline. */
}
