/*
 * Writes a six-byte file under the app's download folder with the update APK's name, then checks
 * that FileUtil.getUninstallApkInfo returns false for it.
 */
package com.uu.uuzixun.lib.util;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The update APK: a partial download is not taken for an APK. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void partialApkIsRejected() throws Exception {
		com.uu.uuzixun.TestServer.resetStores();
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File(CommonUtil.getBasePath(app), "app/download/");
		dir.mkdirs();
		File apk = new File(dir, "uzixun_2.0.apk");
		// The bytes begin with the ZIP signature "PK\3\4" and then stop, so the file looks like an
		// archive but holds no entries.
		Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 0, 0});
		assertFalse(FileUtil.getUninstallApkInfo(app, apk.getPath()));
	}
}
