/*
 * Reads a string from the application's manifest meta-data. It falls back to the given default
 * when the bundle, key or value is missing or empty, or when the lookup throws.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道号: the packaging channel, from the manifest meta-data "UMENG_CHANNEL".
 */
public class ChannelUtil {

	public static String getChannel(Context context, String defaultChannel) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
			return channel == null || channel.length() == 0 ? defaultChannel : channel;
		} catch (Exception e) {
			return defaultChannel;
		}
	}
}
