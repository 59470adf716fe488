package com.uu.uuzixun;

import stubserver.StubServer;

/** Starts the server replacement (stubs/server) once per JVM/class loader and points the app at it. */
public class TestServer {
	private static StubServer server;

	/** Each test gets a fresh app and data folder, so the process-wide stores are opened anew and the click gate is open. */
	public static void resetStores() throws Exception {
		for (Object[] f : new Object[][]{{com.uu.uuzixun.lib.util.DBUtils.class, "instance"},
				{com.uu.uuzixun.model.account.AccountStoreManager.class, "instance"}, {com.uu.uuzixun.model.account.AccountManager.class, "INSTANCE"}}) {
			java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		com.uu.uuzixun.model.localbean.ClickBean.getInstance().setCanClick(true);
	}

	public static synchronized StubServer start() {
		try {
			resetStores();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (server == null) {
			try {
				StubServer s = new StubServer(0);
				s.start();
				server = s;
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			String url = "http://127.0.0.1:" + server.getPort();
			System.setProperty("uuzixun.api", url);
			System.setProperty("uuzixun.web", url);
		}
		// Path reads the setting when it loads; if an earlier test loaded it first, point its fields here.
		String url = "http://127.0.0.1:" + server.getPort();
		try {
			for (java.lang.reflect.Field f : com.uu.uuzixun.lib.web.Path.class.getFields()) {
				String v = (String) f.get(null);
				if (!v.startsWith(url)) f.set(null, v.replaceFirst("^https?://[^/]+", url));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return server;
	}
}
