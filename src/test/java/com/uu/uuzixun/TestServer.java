/*
 * Keeps one StubServer per class loader and starts every test from the same state. The first start
 * launches it on a free port and later starts put its data back, while every call clears the app's
 * process-wide singletons, event bus, login listeners and Constants flags and caches by
 * reflection. The app's base addresses are then aimed at the server through system properties and,
 * for a Path class that is already loaded, by rewriting its public String fields.
 */
package com.uu.uuzixun;

import stubserver.StubServer;

/** Starts the server replacement (stubs/server) once per JVM/class loader and points the app at it. */
public class TestServer {
	/**
	 * Null until the first start; only start writes it, under the class lock.
	 */
	private static StubServer server;

	/** Each test gets a fresh app and data folder, so the process-wide stores are opened anew and the click gate is open. */
	public static void resetStores() throws Exception {
		set(com.uu.uuzixun.lib.util.DBUtils.class, "instance", null);
		set(com.uu.uuzixun.model.account.AccountStoreManager.class, "instance", null);
		set(com.uu.uuzixun.model.account.AccountManager.class, "INSTANCE", null);
		// The click gate is a shared singleton, so a test that ended with it closed would block
		// the next test's first tap.
		com.uu.uuzixun.model.localbean.ClickBean.getInstance().setCanClick(true);
		// the rest of the process-wide state: a new event bus, no login listeners, Constants as at start
		set(de.greenrobot.event.EventBus.class, "defaultInstance", null);
		get(com.uu.uuzixun.lib.monitor.LoginMonitor.class, "mMonitorMap", java.util.Map.class).clear();
		Class<?> c = com.uu.uuzixun.lib.util.Constants.class;
		// Field.set unboxes false into these primitive booleans.
		for (String f : new String[]{"HAS_MAIN_CREATE", "UC_NEED_LOAD", "NEED_RELOAD"}) set(c, f, false);
		for (String f : new String[]{"PUSH_ENTITY", "TOOL_BAR"}) set(c, f, null);
		get(c, "COMMENT_CACHE", java.util.Map.class).clear();
		for (String f : new String[]{"dbReadNews", "AD_CACHE_LIST"}) get(c, f, java.util.List.class).clear();
	}

	/**
	 * Works on static fields only, since the null receiver is ignored for them; a name that is not
	 * declared throws NoSuchFieldException.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static <T> T get(Class<?> c, String name, Class<T> type) throws Exception {
		java.lang.reflect.Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		// The cast throws ClassCastException when the field holds another type.
		return type.cast(field.get(null));
	}

	/** An address on this machine where nothing listens, so a request to it fails as if offline. */
	public static String unreachable(String path) throws Exception {
		// Port 0 lets the system pick a free port; the socket closes when the try ends, so nothing
		// listens there unless something else binds it later.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + path;
		}
	}

	/** Starts the server once (later calls put its state back to the seed) and resets the process-wide state. */
	public static synchronized StubServer start() {
		try {
			resetStores();
			if (server == null) {
				// Port 0 here too, so parallel JVMs do not clash on a fixed port.
				StubServer s = new StubServer(0);
				s.start();
				server = s;
				System.setProperty("uuzixun.test.server", "http://127.0.0.1:" + s.getPort());
			} else {
				server.reset();
			}
			String url = "http://127.0.0.1:" + server.getPort();
			System.setProperty("uuzixun.api", url);
			System.setProperty("uuzixun.web", url);
			// Path reads the setting when it loads; if an earlier test loaded it first, point its fields here.
			for (java.lang.reflect.Field f : com.uu.uuzixun.lib.web.Path.class.getFields()) {
				String v = (String) f.get(null);
				if (!v.startsWith(url)) f.set(null, v.replaceFirst("^https?://[^/]+", url));
			}
		} catch (Exception e) {
			// Wraps the checked reflective failures so callers need no throws clause.
			throw new RuntimeException(e);
		}
		return server;
	}
}
