package com.uu.uuzixun.activity;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<ToolBar> so Gson knows the element type despite erasure.
 */
class ToolBarListTypeToken extends TypeToken<ArrayList<ToolBar>> {

    final ToolbarRequestCallback callback;

    ToolBarListTypeToken(ToolbarRequestCallback callback) {
        this.callback = callback;
    }
}
