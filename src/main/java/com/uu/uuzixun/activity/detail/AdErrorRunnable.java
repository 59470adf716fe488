/*
 * A Runnable that AdErrorListener posts to the main looper; its run body is empty.
 */
package com.uu.uuzixun.activity.detail;

class AdErrorRunnable implements Runnable {
    final AdErrorListener owner;

    AdErrorRunnable(AdErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
