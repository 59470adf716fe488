/*
 * Defines the hooks RequestCall drives for one sent request: parsing on the network thread, then
 * exactly one of onResponse or onError on the main thread. onBefore and inProgress do nothing
 * unless overridden.
 */
package com.uu.uuzixun.lib.net.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The answer of a request: onBefore runs on the calling thread before it is sent; inProgress,
 * onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {
	public void onBefore(Request request) {
	}

	public void inProgress(float progress) {
	}

	/** Reads the answer; runs on OkHttp's thread. */
	public abstract T parseNetworkResponse(Response response) throws Exception;

	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(T response);
}
