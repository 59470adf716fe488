package com.facebook.drawee.interfaces;

/** Stand-in for Fresco (drawee), loading through Universal Image Loader: what a drawee view shows. */
public interface DraweeController {
}
