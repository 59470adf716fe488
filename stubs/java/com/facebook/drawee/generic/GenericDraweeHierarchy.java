package com.facebook.drawee.generic;

import android.graphics.PointF;

/** Stand-in for Fresco (drawee), loading through Universal Image Loader: the placeholder and focus point of a drawee view. */
public class GenericDraweeHierarchy {
    private int placeholderRes;
    private PointF focusPoint;

    public void setPlaceholderImage(int resId) {
        placeholderRes = resId;
    }

    public int getPlaceholderImage() {
        return placeholderRes;
    }

    /**
     * Only stored, never read; in Fresco the focus point places the image under focus-crop
     * scaling.
     */
    public void setActualImageFocusPoint(PointF focusPoint) {
        this.focusPoint = focusPoint;
    }
}
