package com.uu.uuzixun.lib.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * An {@link ImageRegionDecoder} is responsible for loading a rectangular region of interest from
 * an image file.
 *
 */
public interface ImageRegionDecoder {

    /**
     * Initialise an instance of the decoder class. This will load details of the source image from
     * a URI.
     * @param context Application context.
     * @param uri URI of the source image.
     * @return Basic dimensions of the source image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region from the initialised file. This method is always called on the same background
     * thread, and never called until initialisation is complete.
     * @param sRect region to decode.
     * @param sampleSize Downsampling to apply during decode.
     * @return The decoded region
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called by the view once all decoding is complete and it is safe to shut down the decoder.
     * Most implementations can ignore this, but if you need to clean up resources you can do it
     * here.
     */
    void recycle();

    /**
     * A very fast call that should not attempt any IO work. The library uses this method to determine
     * if the decoder is ready to use yet, so if any one-time setup work needs doing you can do it
     * here.
     * @return true if ready to load regions.
     */
    boolean isReady();

}
