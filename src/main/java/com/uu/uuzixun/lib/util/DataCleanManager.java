/*
 * Measures and clears the app's cache directories. The internal cache is always included and the
 * external cache only while external storage is mounted. getFolderSize sums sizes recursively, and
 * getFormatSize or the megabyte-only getFormatSizeInMB turn them into display strings. Clearing
 * deletes the files under each cache directory but leaves the directories themselves.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager
{
    /**
     * Adds the internal cache size and, only when external storage is mounted, the external cache
     * size, then formats the total with getFormatSizeInMB.
     */
    public static String getTotalCacheSize(final Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSizeInMB(cacheSize);
    }
    
    public static void clearAllCache(final Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }
    
    /**
     * Does nothing for a null, missing or non-directory argument. Subdirectories are emptied
     * recursively but not removed, and the result of each delete is ignored.
     */
    private static void deleteFilesByDirectory(final File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (final File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    deleteFilesByDirectory(file);
                }
                else {
                    file.delete();
                }
            }
        }
    }
    
    /**
     * An exception while walking the tree is caught and logged, and the size summed so far is
     * returned. For example, a null argument, or the null array that listFiles gives for a
     * non-directory, yields a partial or zero total instead of an exception.
     */
    public static long getFolderSize(final File file) throws Exception {
        long size = 0L;
        try {
            final File[] files = file.listFiles();
            for (final File child : files) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                }
                else {
                    size += child.length();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    
    public static String getFormatSize(final double size) {
        final double kiloByte = size / 1024.0;
        if (kiloByte < 1.0) {
            // Below 1024 the raw double is printed, so 512 gives "512.0Byte".
            return size + "Byte";
        }
        final double megaByte = kiloByte / 1024.0;
        if (megaByte < 1.0) {
            // Rounding is HALF_UP, so 1536 bytes gives 1.5 KB and prints as "1.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        final double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1.0) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        final double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1.0) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
    
    public static String getFormatSizeInMB(final double size) {
        final double kiloByte = size / 1024.0;
        if (kiloByte < 1.0) {
            // Anything under 1 KB is reported as zero.
            return "0M";
        }
        final double megaByte = kiloByte / 1024.0;
        // Between 1 KB and 1 MB the size is shown as a fraction of a megabyte, so 524288 bytes
        // gives 0.5 and "0.50M".
        if (megaByte < 1.0) {
            final BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        final double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1.0) {
            final BigDecimal result = new BigDecimal(Double.toString(megaByte));
            // Only sizes strictly above 50 MB get the fixed label instead of a number. 10485760
            // bytes gives "10.00M", and exactly 50 MB still prints "50.00M".
            if (megaByte > 50.0) {
                return "大于50M";
            }
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        else {
            // At 1 GB and above the same fixed label is returned.
            return "大于50M";
        }
    }
}
