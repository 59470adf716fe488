/*
 * Runs the app's request layer, NetUtils over OkHttpUtils, against a JDK HttpServer on a free
 * port. The server records the latest request's method, content type and parameters. Each test
 * points a static Path URL at that server, sends a request with a Recorder or FileCallBack, and
 * polls with await while idling the main looper so the answer gets delivered. tearDown stops the
 * server and restores the Path fields through TestServer.start.
 */
package com.uu.uuzixun.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uu.uuzixun.lib.net.callback.FileCallBack;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.lib.web.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;

/** The request layer against a tiny local server: parameters out, answers back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
	private HttpServer server;
	private String base;
	/**
	 * Holds the decoded parameters of requests seen so far. New keys overwrite old ones, a GET
	 * with no query clears the map, and a multipart body is stored whole under "body".
	 */
	private final Map<String, String> seen = new HashMap<>();
	/**
	 * These are written on the server's handler thread and read by the test thread.
	 */
	private volatile String seenMethod, seenType;
	/**
	 * This is filled in setUp with (byte) i, so the 50000 bytes repeat 0 to 255 with wraparound.
	 * It is served whole at /file.
	 */
	private final byte[] file = new byte[50000];
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seenMethod = ex.getRequestMethod();
			seenType = ex.getRequestHeaders().getFirst("Content-Type");
			// A GET carries its parameters in the raw query, and every other method carries them
			// in the body.
			String q = "GET".equals(seenMethod) ? ex.getRequestURI().getRawQuery()
					: new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			if (q == null) {
				seen.clear();
			} else if (seenType == null || !seenType.startsWith("multipart")) {
				for (String kv : q.split("&")) {
					String[] p = kv.split("=", 2);
					// The limit of 2 keeps any '=' inside a value, and a bare key maps to "".
					// URLDecoder also turns '+' back into a space, so the encoded search term
					// decodes to "a&b 新闻".
					seen.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
				}
			} else {
				seen.put("body", q);
			}
			// /file answers with the byte array, and every other path answers with a fixed JSON
			// status of code "0".
			byte[] out = ex.getRequestURI().getPath().equals("/file") ? file : "{\"status\":{\"code\":\"0\"}}".getBytes();
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		for (int i = 0; i < file.length; i++) file[i] = (byte) i;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		com.uu.uuzixun.TestServer.start(); // puts back the Path fields these tests point elsewhere
	}

	private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops when read returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	/**
	 * Allows 250 turns of idling and 20 ms sleeps, about five seconds, before failing with "timed
	 * out".
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	/** Records the answer and whether it came on the main thread. */
	private class Recorder extends StringCallback {
		volatile String answer;
		volatile Exception error;
		volatile boolean onMain;

		@Override
		public void onError(Call call, Exception e) {
			onMain = Looper.myLooper() == Looper.getMainLooper();
			error = e;
		}

		@Override
		public void onResponse(String response) {
			onMain = Looper.myLooper() == Looper.getMainLooper();
			answer = response;
		}
	}

	@Test
	public void getRequestCarriesCommonParamsInQueryAndAnswersOnMainThread() throws Exception {
		Path.SEARCH = base + "/rest/api/article/search";
		final Recorder cb = new Recorder();
		// The term contains '&' and a space, so it only arrives intact if it is URL-encoded. The
		// other asserted keys are the common parameters added to every request.
		NetUtils.doSearch(activity, "a&b 新闻", "0", cb);
		await(() -> cb.answer != null);
		assertTrue(cb.onMain);
		assertEquals("{\"status\":{\"code\":\"0\"}}", cb.answer);
		assertEquals("GET", seenMethod);
		assertEquals("a&b 新闻", seen.get("sw"));
		assertEquals("news_admin", seen.get("channel"));
		assertNotNull(seen.get("v"));
		assertNotNull(seen.get("device_id"));
		assertNotNull(seen.get("device_name"));
		assertTrue(Integer.parseInt(seen.get("device_width")) > 0);
		assertTrue(Long.parseLong(seen.get("rqt")) > 0);
	}

	@Test
	public void postRequestSendsFormAndFileAsMultipart() throws Exception {
		Path.UPDATE = base + "/rest/version/check";
		final Recorder cb = new Recorder();
		NetUtils.checkVersion(activity, cb);
		await(() -> cb.answer != null);
		assertEquals("POST", seenMethod);
		// checkVersion sends a URL-encoded form POST with osType and the common channel.
		assertTrue(seenType.startsWith("application/x-www-form-urlencoded"));
		assertEquals("android", seen.get("osType"));
		assertEquals("news_admin", seen.get("channel"));

		File avatar = new File(activity.getCacheDir(), "a.jpg");
		Files.write(avatar.toPath(), "IMAGEBYTES".getBytes());
		Path.MODIFY_INFO = base + "/rest/user/modifyInfo";
		final Recorder cb2 = new Recorder();
		// With a file argument, modifyInfo switches to multipart. The file part is named "file"
		// with filename "file", and the nickname travels as its own part.
		NetUtils.modifyInfo(activity, "nick1", "7", avatar, cb2);
		await(() -> cb2.answer != null);
		assertTrue(seenType.startsWith("multipart/form-data"));
		String body = seen.get("body");
		assertTrue(body.contains("name=\"file\"; filename=\"file\"") && body.contains("IMAGEBYTES"));
		assertTrue(body.contains("name=\"nickname\"") && body.contains("nick1"));
	}

	@Test
	public void unreachableServerReachesOnErrorOnMainThread() throws Exception {
		// The error must also arrive on the main thread, and answer stays null because onResponse
		// never runs.
		Path.UPDATE = com.uu.uuzixun.TestServer.unreachable("/rest/version/check");
		final Recorder cb = new Recorder();
		NetUtils.checkVersion(activity, cb);
		await(() -> cb.error != null);
		assertTrue(cb.onMain);
		assertEquals(null, cb.answer);
	}

	@Test
	public void fileCallBackWritesBodyAndReportsProgress() throws Exception {
		final File dir = new File(activity.getCacheDir(), "dl");
		final List<Float> progress = new ArrayList<>();
		final File[] got = new File[1];
		// FileCallBack writes the body to dir/x.apk. The test checks that all 50000 bytes match,
		// that more than one progress report came, and that the last report is 1.
		OkHttpUtils.get().url(base + "/file").build().execute(new FileCallBack(dir.getPath(), "x.apk") {
			@Override
			public void inProgress(float p) {
				progress.add(p);
			}

			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(File response) {
				got[0] = response;
			}
		});
		await(() -> got[0] != null);
		assertEquals(new File(dir, "x.apk"), got[0]);
		assertTrue(java.util.Arrays.equals(file, Files.readAllBytes(got[0].toPath())));
		assertTrue(progress.size() > 1);
		assertEquals(1f, progress.get(progress.size() - 1), 0.0001);
	}
}
