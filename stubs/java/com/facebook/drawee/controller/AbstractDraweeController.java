package com.facebook.drawee.controller;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

/** Stand-in for Fresco (drawee), loading through Universal Image Loader: the image a view is to load and who hears about it. */
public class AbstractDraweeController implements DraweeController {
    private final Uri uri;
    private final ControllerListener listener;

    /**
     * Unlike Fresco's abstract class, this one is built directly and holds only the URI and the
     * listener.
     */
    public AbstractDraweeController(Uri uri, ControllerListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public Uri getUri() {
        return uri;
    }

    public ControllerListener getControllerListener() {
        return listener;
    }
}
