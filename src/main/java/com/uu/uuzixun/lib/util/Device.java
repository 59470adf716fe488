/*
 * Static helpers that report device and network facts from system services and Build fields. Each
 * returns a plain value, and most turn failures or missing data into a fixed fallback instead of
 * throwing.
 */
package com.uu.uuzixun.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class Device {

	/** The active network's type name ("WIFI", "MOBILE"...), or "OFFLINE" when there is none. */
	public static String getConnectTypeName(Context context) {
		// getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and returns null when no
		// network is active.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A network that exists but is not connected also counts as offline.
		return info == null || !info.isConnected() ? "OFFLINE" : info.getTypeName();
	}

	public static boolean isNetworkConnected(Context context) {
		return !"OFFLINE".equals(getConnectTypeName(context));
	}

	public static String getSoftVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An empty string means the version is unknown.
			return "";
		}
	}

	/** The IMEI where the system still gives it (before API 29, with the permission), else the ANDROID_ID. */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			// SecurityException from API 29 on, or without READ_PHONE_STATE
		}
		if (id == null || id.length() == 0) {
			// Reached when getDeviceId threw or returned null or an empty string.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never returns null, so callers can use the result directly.
		return id == null ? "" : id;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getManufacturerName() {
		return Build.MANUFACTURER;
	}

	public static String getSysVersionName() {
		return Build.VERSION.RELEASE;
	}

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenWidthAndHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
