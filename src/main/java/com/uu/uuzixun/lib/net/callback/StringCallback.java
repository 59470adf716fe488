/*
 * Reads the whole response body as one string on the network thread for onResponse to receive.
 */
package com.uu.uuzixun.lib.net.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
	@Override
	public String parseNetworkResponse(Response response) throws Exception {
		return response.body().string();
	}
}
