/*
 * Wraps one BitmapRegionDecoder: init opens it from the URI and reports the picture size, and
 * decodeRegion can then be called until recycle. The decode, readiness and recycle methods share
 * the instance's lock, so a recycle from the main thread cannot run in the middle of a strip
 * decode on the loading thread.
 */
package com.uu.uuzixun.lib.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes parts of a picture from a file or content URI with BitmapRegionDecoder.
 */
public class SkiaImageRegionDecoder implements ImageRegionDecoder {

    private BitmapRegionDecoder decoder;

    @Override
    public Point init(Context context, Uri uri) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            decoder = BitmapRegionDecoder.newInstance(in, false);
        } finally {
            in.close();
        }
        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public synchronized Bitmap decodeRegion(Rect sRect, int sampleSize) {
        // Decoding before init or after recycle throws IllegalStateException instead of reaching a
        // missing decoder.
        if (!isReady()) throw new IllegalStateException("Cannot decode region after decoder has been recycled");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, inSampleSize 4 gives a bitmap a quarter as wide and a quarter as high as
        // the region.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decoder.decodeRegion(sRect, options);
        if (bitmap == null) throw new RuntimeException("Region decoder returned null bitmap");
        return bitmap;
    }

    @Override
    public synchronized boolean isReady() {
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        if (decoder != null) decoder.recycle();
    }
}
