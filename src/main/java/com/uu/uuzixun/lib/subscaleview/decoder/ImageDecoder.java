package com.uu.uuzixun.lib.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * An {@link ImageDecoder} is responsible for loading images into {@link ImageView}.
 *
 */
public interface ImageDecoder {

    /**
     * Decode an image from a {@link Uri} to a bitmap. The URI may be an asset or local resource.
     * @param context Application context.
     * @param uri URI of the file to load.
     * @return Decoded bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
