/*
 * Fresco controller listener for one GIF load. It reaches the row's views through the click
 * listener that created it.
 */
package com.uu.uuzixun.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Acts only on the final image, by hiding the GIF placeholder layout. Failure and intermediate
 * callbacks do nothing, so the placeholder stays after an error.
 */
class NewNewsGifControllerListener implements ControllerListener{
    final NewNewsGifClickListener parent;

    NewNewsGifControllerListener(NewNewsGifClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The raw listener receives an Object, which is cast to ImageInfo here.
        this.onImageLoaded(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
        // Only gifLayout is hidden. The progress wheel and content view keep the visibility the
        // click listener gave them.
        parent.holder.gifLayout.setVisibility(View.GONE);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        this.onIntermediateImage(id, (ImageInfo) imageInfo);
    }

    /**
     * Empty hook. A subclass can override this or onImageLoaded to add behaviour, with the casts
     * already done.
     */
    public void onIntermediateImage(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }
}
