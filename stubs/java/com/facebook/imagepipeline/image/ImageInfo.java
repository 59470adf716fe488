package com.facebook.imagepipeline.image;

/** Stand-in for Fresco (drawee), loading through Universal Image Loader: the size of a loaded image. */
public interface ImageInfo {
    int getWidth();

    int getHeight();
}
