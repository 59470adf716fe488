package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/** Stand-in for Fresco (drawee), loading through Universal Image Loader: entry point; the loader itself is set up by the application (ImageLoader.init). */
public class Fresco {
    /**
     * Empty here, whereas real Fresco sets up its image pipeline in initialize.
     */
    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
