/*
 * Application entry point. It sets up the global ImageLoader with default settings before any
 * screen loads images, and it holds the push token shared across the app.
 */
package com.uu.uuzixun.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewsApp extends Application {
	// 推送的设备token, sent as a form value at login, so never null
	public static String pushToken = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// The default configuration is built from the application context, so it does not hold on
		// to any screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
