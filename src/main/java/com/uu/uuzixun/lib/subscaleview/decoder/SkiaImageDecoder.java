/*
 * Decodes a whole picture at full size from the content resolver's stream, turns undecodable data
 * into an exception, and always closes the stream.
 */
package com.uu.uuzixun.lib.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a whole picture from a file or content URI with BitmapFactory.
 */
public class SkiaImageDecoder implements ImageDecoder {

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // BitmapFactory returns null instead of throwing when it cannot read the data.
            if (bitmap == null) throw new RuntimeException("Image could not be decoded: " + uri);
            return bitmap;
        } finally {
            in.close();
        }
    }
}
