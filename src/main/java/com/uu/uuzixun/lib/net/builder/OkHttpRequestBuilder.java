/*
 * Collects a URL, string parameters and file parts, then build() turns them into an OkHttp Request
 * wrapped in a RequestCall. The body type is chosen at build time from the method and from whether
 * any file was added, and parameters keep the order in which they were added.
 */
package com.uu.uuzixun.lib.net.builder;

import com.uu.uuzixun.lib.net.request.RequestCall;
import com.uu.uuzixun.lib.net.utils.Exceptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builder of get() and post() requests. GET parameters go in the query string; POST ones as a
 * form, or as a multipart body when a file is added.
 */
public class OkHttpRequestBuilder {
	private final boolean post;
	private String url;
	/**
	 * A repeated key replaces the earlier value but keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<>();
	/**
	 * Each entry is {part name, file name, File}, and build() casts it back in that order.
	 */
	private final List<Object[]> files = new ArrayList<>();

	public OkHttpRequestBuilder(boolean post) {
		this.post = post;
	}

	public OkHttpRequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public OkHttpRequestBuilder addParams(String key, String val) {
		params.put(key, val);
		return this;
	}

	public OkHttpRequestBuilder addFile(String name, String filename, File file) {
		// Files are ignored when building a GET request.
		files.add(new Object[]{name, filename, file});
		return this;
	}

	public RequestCall build() {
		if (url == null) {
			Exceptions.illegalArgument("url can not be null.");
		}
		Request.Builder builder = new Request.Builder();
		if (!post) {
			// HttpUrl.get throws IllegalArgumentException for a malformed URL; parameters are
			// percent-encoded and appended to any query the URL already has.
			HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				urlBuilder.addQueryParameter(e.getKey(), e.getValue());
			}
			return new RequestCall(builder.url(urlBuilder.build()).build());
		}
		RequestBody body;
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
			body = form.build();
		} else {
			MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> e : params.entrySet()) {
				multi.addFormDataPart(e.getKey(), e.getValue());
			}
			for (Object[] part : files) {
				// Every file is sent as application/octet-stream, whatever its real type.
				multi.addFormDataPart((String) part[0], (String) part[1],
						RequestBody.create(MediaType.parse("application/octet-stream"), (File) part[2]));
			}
			body = multi.build();
		}
		return new RequestCall(builder.url(url).post(body).build());
	}
}
