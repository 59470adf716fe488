/*
 * PtrFrameLayout asks checkCanDoRefresh before each pull and accepts no new pull until
 * refreshComplete.
 */
package com.uu.uuzixun.view.ptr;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and runs the refresh once it has started.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
