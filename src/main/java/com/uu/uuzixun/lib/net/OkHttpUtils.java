/*
 * Holds one shared OkHttp client and a main-thread handler in a singleton created on first use.
 * get() and post() only start new builders, and the request and callback classes fetch the client
 * and the handler from the singleton.
 */
package com.uu.uuzixun.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.uu.uuzixun.lib.net.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request layer: OkHttpUtils.get()/post()...build().execute(callback).
 * Answers and errors are handed to the callback on the main thread.
 */
public class OkHttpUtils {
	private static OkHttpUtils mInstance;
	private final OkHttpClient mOkHttpClient = new OkHttpClient();
	private final Handler mDelivery = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized so threads that race on first use still share one instance.
	 */
	public static synchronized OkHttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils();
		}
		return mInstance;
	}

	public static OkHttpRequestBuilder get() {
		return new OkHttpRequestBuilder(false);
	}

	public static OkHttpRequestBuilder post() {
		return new OkHttpRequestBuilder(true);
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	public Handler getDelivery() {
		return mDelivery;
	}
}
