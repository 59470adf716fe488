/*
 * Fresco controller callbacks for a tapped GIF. Only the final-image event acts: it hides the
 * holder's gifFrame that GifClickListener made visible. So while intermediate images load, or
 * after a failure, the frame stays on screen.
 */
package com.uu.uuzixun.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class GifControllerListener implements ControllerListener {
    final GifClickListener outer;
    GifControllerListener(GifClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Casts the pipeline's Object argument to ImageInfo and forwards it. handleFinalImage
        // reaches the view through the click listener's holder.
        handleFinalImage(id, (ImageInfo) imageInfo, animatable);
    }

    public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
        outer.holder.gifFrame.setVisibility(View.GONE);
    }

    public void handleIntermediateImage(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        handleIntermediateImage(id, (ImageInfo) imageInfo);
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
}
