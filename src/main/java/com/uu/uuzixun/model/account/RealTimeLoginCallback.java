/*
 * A single-method callback, registerCallback, that takes no arguments and returns nothing.
 */
package com.uu.uuzixun.model.account;

public interface RealTimeLoginCallback {
    void registerCallback();
}
