/*
 * Streams a response body to a file in 2 KB reads and posts the fraction done to the main thread
 * after each read. It returns the file, which RequestCall then passes to onResponse.
 */
package com.uu.uuzixun.lib.net.callback;

import com.uu.uuzixun.lib.net.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the answer's body to destFileDir/destFileName, reporting the share written so far
 * (0..1) through inProgress on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
	private final String destFileDir;
	private final String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	@Override
	public File parseNetworkResponse(Response response) throws Exception {
		ResponseBody body = response.body();
		// contentLength is -1 when the server sends no length, and progress then stays at 0.
		final long total = body.contentLength();
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, destFileName);
		byte[] buf = new byte[2048];
		long sum = 0;
		int len;
		try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				// Example: 4096 of 10240 bytes gives 0.4. Each read makes its own final copy, so
				// every posted Runnable reports the value from its own step.
				final float progress = total > 0 ? sum * 1.0f / total : 0;
				OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
					@Override
					public void run() {
						inProgress(progress);
					}
				});
			}
			fos.flush();
		}
		return file;
	}

	@Override
	public abstract void inProgress(float progress);
}
