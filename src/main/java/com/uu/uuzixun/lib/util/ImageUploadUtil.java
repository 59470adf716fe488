/*
 * Starts a camera capture or a gallery pick for a result and turns the returned picture into a
 * file path. camera uses request code 1 and photoAlbum uses request code 2, so the caller's
 * onActivityResult tells them apart by these codes. UriDispose then resolves a gallery result's
 * content URI to its "_data" file path through getAbsoluteImagePath.
 */
package com.uu.uuzixun.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUploadUtil
{
    public static Uri camera(final Activity activity) {
        Uri imageUri = null;
        if (activity != null) {
            try {
                // The photo goes into a camera folder under the app's base path and is named by
                // the current time to the second, in the form yyyyMMddHHmmss.jpg.
                final File path = new File(CommonUtil.getBasePath(activity) + "/camera");
                if (!path.exists()) {
                    path.mkdir();
                }
                final String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final File file = new File(path, fileName + ".jpg");
                imageUri = Uri.fromFile(file);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // If building the file fails, the capture intent still starts with a null output URI,
            // and the method returns null.
            intent.putExtra("output", imageUri);
            activity.startActivityForResult(intent, 1);
        }
        return imageUri;
    }
    
    public static boolean photoAlbum(final Activity activity) {
        boolean sent = false;
        if (activity != null) {
            final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 2);
            sent = true;
        }
        return sent;
    }
    
    public static Uri UriDispose(final Intent intent, final Activity activity) {
        Uri uri = null;
        final Uri selectedImageUri = intent.getData();
        // A missing or empty data URI yields null. Otherwise the resolved path string is parsed
        // back into a Uri.
        if (selectedImageUri != null && !"".equals(selectedImageUri.toString())) {
            final String path = getAbsoluteImagePath(selectedImageUri, activity);
            uri = Uri.parse(path);
        }
        return uri;
    }
    
    public static String getAbsoluteImagePath(final Uri uri, final Activity activity) {
        final String[] projection = { "_data" };
        String imagePath;
        final Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        // Without a cursor the URI's own path is used, which covers plain file URIs.
        if (cursor != null) {
            final int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        }
        else {
            imagePath = uri.getPath();
        }
        return imagePath;
    }
}
