/*
 * Static helpers that read and write typed values in one private preferences file. Each call opens
 * that same named store from the given context, and writes are applied asynchronously with no
 * report of failure.
 */
package com.uu.uuzixun.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store (theme name, launch count, list refresh times...).
 */
public class SharedPrefs {
	private static final String NAME = "news_prefs";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply updates memory at once and writes to disk later, so a read straight after already
		// sees the new value.
		sp(context).edit().putString(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	public static long getLong(Context context, String key, long defValue) {
		return sp(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).apply();
	}
}
