/*
 * Small file helpers: checking that an APK on disk can be parsed, handing it to the system
 * installer, and deleting a whole file tree.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class FileUtil {

	/** true when the file at path is a complete APK that the system can read. */
	public static boolean getUninstallApkInfo(Context context, String path) {
		try {
			// getPackageArchiveInfo returns null for an archive it cannot parse, which gives false
			// here.
			return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Hands the APK at path to the system installer. */
	public static void installApk(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** Deletes the file, or the folder with everything in it. */
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Contents are removed first because only an empty folder can be deleted;
				// listFiles is null for a plain file, so the recursion stops there.
				deleteDir(child);
			}
		}
		return dir.delete();
	}
}
