/*
 * Sends one prepared request asynchronously on the shared client and passes the outcome back
 * through the shared main-thread handler. Transport failures, non-2xx codes and parse exceptions
 * all end in onError; only a successful parse reaches onResponse.
 */
package com.uu.uuzixun.lib.net.request;

import android.os.Handler;

import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.net.callback.Callback;
import com.uu.uuzixun.lib.net.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request; execute(callback) sends it and hands the parsed answer or the error to the
 * callback on the main thread.
 */
public class RequestCall {
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void execute(final Callback callback) {
		final Handler delivery = OkHttpUtils.getInstance().getDelivery();
		callback.onBefore(request);
		OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFail(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// isSuccessful covers codes 200 to 299; any other code becomes an IOException
					// so it takes the error path.
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response code is: " + response.code());
					}
					final Object result = callback.parseNetworkResponse(response);
					delivery.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (Exception e) {
					sendFail(call, e);
				} finally {
					// Closes the response on every path, once parsing has finished with the body.
					response.close();
				}
			}

			private void sendFail(final Call call, final Exception e) {
				L.e(request.url() + " " + e);
				delivery.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(call, e);
					}
				});
			}
		});
	}
}
