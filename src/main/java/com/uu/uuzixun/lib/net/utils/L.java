/*
 * Logs error messages under the "OkHttp" tag, but only while the debug flag is set.
 */
package com.uu.uuzixun.lib.net.utils;

import android.util.Log;

public class L {

	private static boolean debug = true;

	public static void e(String message) {
		if (debug) {
			Log.e("OkHttp", message);
		}
	}
}
