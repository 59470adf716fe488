/*
 * Declares a single method that returns the page's id as a long.
 */
package com.uu.uuzixun.view.vp;

/**
 * A channel page that knows its channel's numeric id, so the pager adapter can find it again
 * after the channels are reordered.
 */
public interface IGetItemId {
    long getItemId();
}
