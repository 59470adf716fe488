/*
 * Static Android helpers: choosing a storage base path from the external-storage mount state and
 * free space, comparing versions, copying to the clipboard, launching another app's launcher
 * activity, rounding percentages, looking up icons and labels by package name, and checking for
 * root. getBasePath calls getSDCardStatus and stores the result in the shared SDCardStatus field
 * before it picks a path. The package-lookup helpers catch failures and fall back to the app's
 * launcher icon or an empty title, while startApp lets its exceptions propagate to the caller.
 */
package com.uu.uuzixun.lib.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.ClipboardManager;

import com.uu.uuzixun.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class CommonUtil {

	/**
	 * Holds the last status computed by getBasePath; other code reading it sees whatever the
	 * latest getBasePath call found.
	 */
	public static MountStatus SDCardStatus = MountStatus.SD_CARD_AVAILABLE;

	/**
	 * Minimum free space, in megabytes, for external storage to count as available.
	 */
	public static final long CACHE_SIZE = 30;
	public static final int MB = 1048576; // 1024 * 1024

	/**
	 * get the right cache path
	 * 
	 * @param context
	 * @return
	 */
	public static String getBasePath(Context context) {
		StringBuilder strbuilder = new StringBuilder();

		SDCardStatus = getSDCardStatus();
		switch (SDCardStatus) {
		case SD_CARD_AVAILABLE:
		// Low space still uses external storage; only an unmounted card falls back to the app's
		// internal cache directory.
		case SD_CARD_SPACE_NOT_ENOUGH:
			strbuilder.append(Environment.getExternalStorageDirectory().getPath());
			break;
		case SD_CARD_NOT_AVAILABLE:
			strbuilder.append(context.getCacheDir().getPath());
			break;
		default:
			break;
		}

		return strbuilder.toString();
	}

	public static MountStatus getSDCardStatus() {
		MountStatus mountStatus = null;
		boolean sdCardMounted = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if (sdCardMounted) {
			File sdCardFile = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(sdCardFile.getPath());

			long availableBlocks = 0;
			long blockSize = 0;
			// The long-returning StatFs methods exist only from API 18, so older devices use the
			// int versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				availableBlocks = stat.getAvailableBlocksLong();
				blockSize = stat.getBlockSizeLong();
			} else {
				availableBlocks = stat.getAvailableBlocks();
				blockSize = stat.getBlockSize();
			}
			// Integer division floors the size, so 30.9 MB free gives 30, which is not below 30
			// and counts as available, while 20 MB gives SD_CARD_SPACE_NOT_ENOUGH.
			long remainSize = availableBlocks * blockSize;
			if (remainSize / MB < CACHE_SIZE)
				mountStatus = MountStatus.SD_CARD_SPACE_NOT_ENOUGH;
			else
				mountStatus = MountStatus.SD_CARD_AVAILABLE;
		} else
			mountStatus = MountStatus.SD_CARD_NOT_AVAILABLE;

		return mountStatus;
	}

	public static boolean isEmpty(String value){
		// A string of only spaces is not treated as empty.
		return null == value || "".equals(value) ? true : false;
	}

	/** Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; below zero when a is older. */
	public static int compareVersion(String a, String b) {
		// Missing parts count as 0, so "1.0" equals "1". For "1.10" against "1.9", the first parts
		// tie at 1 and then 10 beats 9, so the result is positive.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(i < x.length ? parseLong(x[i]) : 0, i < y.length ? parseLong(y[i]) : 0);
			if (d != 0) return d;
		}
		return 0;
	}

	private static long parseLong(String part) {
		// Keeps only the leading digits, so "3beta" gives 3 and "rc1" gives "" and then 0; more
		// digits than fit in a long make Long.parseLong throw NumberFormatException.
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	public static void copy2ClipboardManager(Context context, String copyInfo){
		// 获取系统剪贴板
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		clipboard.setText(copyInfo);
	}

	public static enum MountStatus {
		SD_CARD_AVAILABLE, SD_CARD_NOT_AVAILABLE, SD_CARD_SPACE_NOT_ENOUGH
	}
	/**
	 * 启动第三方App
	 * @param packageName
	 * @throws Exception
	 */
	public static void startApp(Context context,String packageName) throws Exception{
		PackageInfo packageinfo = null;
		// Throws PackageManager.NameNotFoundException when the package isn't installed, and the
		// exception reaches the caller.
		packageinfo = context.getPackageManager().getPackageInfo(packageName, 0); // 检索与给定包名相关联的软件包。

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = context
				.getPackageManager()
				.queryIntentActivities(resolveIntent,
						0);

		// Takes the first launcher activity found; if the package has none, nothing is started and
		// no error is raised.
		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK lets this start an activity from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			context.startActivity(intent);
		}
	}
	/**
	 * 保留两位小数
	 * @param src
	 * @return
	 */
	public static int doubleToPercent(double src){
		DecimalFormat format=new DecimalFormat("0.00");
		// Rounds to two decimals and then truncates the scaled value, so 0.4567 formats to "0.46"
		// and returns 46.
		return (int) (Double.valueOf(format.format(src))*100);
	}
	/**
	 * 根据包名返回app的图标
	 * @param context
	 * @param packagename
	 * @return
	 */
	public static Drawable getLocalAppIcon(Context context,
			String packagename) {
		Drawable icon;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appinfo = pm.getApplicationInfo(packagename, 0);
			icon = appinfo.loadIcon(pm);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure, including an unknown package, falls back to this app's own
			// launcher icon.
			icon = context.getResources().getDrawable(R.drawable.ic_launcher);
		}
		return icon;
	}
	/**
	 * 根据包名返回lollipop以上系统app图标
	 * @param context
	 * @param packagename
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static Drawable getLocalAppIconLOLLIPOP(Context context,
												   String packagename) {
		Drawable icon;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appinfo = pm.getApplicationInfo(packagename, 0);
			icon = appinfo.loadIcon(pm);
		} catch (Exception e) {
			e.printStackTrace();
			// Same as getLocalAppIcon, except the fallback uses the theme-aware getDrawable
			// overload added in API 21.
			icon = context.getResources().getDrawable(R.drawable.ic_launcher, null);
		}
		return icon;
	}

	/**
	 * 根据包名返回app的名称
	 * @param context
	 * @param packagename
	 * @return
	 */
	public static String getLocalAppTitle(Context context, String packagename) {
		String title;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appinfo = pm.getApplicationInfo(packagename, 0);

			title = appinfo.loadLabel(pm).toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get an empty title rather than null when the package can't be read.
			title = "";
		}
		return title;
	}
	/**
	 * 判断手机是否获取了root权限
	 * @return
	 */
	public static boolean haveRoot() {
		boolean flag = false;
		try {
			// Detects root only by whether an su binary exists at one of these two paths; if the
			// check throws, false is returned.
			File file1 = new File("/system/bin/su");
			File file2 = new File("/system/xbin/su");
			if (file1.exists() || file2.exists()) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

}
