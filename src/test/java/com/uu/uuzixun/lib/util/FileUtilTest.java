package com.uu.uuzixun.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The update APK: a partial download is not taken for an APK, and the installer gets a content Uri. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void partialApkIsRejectedAndInstallerGetsContentUri() throws Exception {
		com.uu.uuzixun.TestServer.resetStores();
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File(CommonUtil.getBasePath(app), "app/download/");
		dir.mkdirs();
		File apk = new File(dir, "uzixun_2.0.apk");
		Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 0, 0});
		assertFalse(FileUtil.getUninstallApkInfo(app, apk.getPath()));

		FileUtil.installApk(app, apk.getPath());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("content", intent.getData().getScheme());
		assertEquals("com.uu.uuzixun.fileprovider", intent.getData().getAuthority());
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
