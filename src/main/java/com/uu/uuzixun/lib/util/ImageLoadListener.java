/*
 * Binds a single drawable resource id to the Universal Image Loader listener callbacks, and leaves
 * completion and cancellation empty.
 */
package com.uu.uuzixun.lib.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the given image resource while loading starts and when loading fails.
 */

public class ImageLoadListener implements ImageLoadingListener
{
    private int id = 0;
    public ImageLoadListener(int id){
        this.id = id;
    }
    /**
     * Casts the view, so the listener only works with an ImageView target; any other view type
     * throws ClassCastException.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        ((ImageView) view).setImageResource(id);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(id);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
