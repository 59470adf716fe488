/*
 * Captures ArrayList of ToolBar as a generic type so Gson can parse saved toolbar JSON.
 */
package com.uu.uuzixun.activity;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

public class ToolBarListTypeToken extends TypeToken<ArrayList<ToolBar>> {

    final Object callback;

    public ToolBarListTypeToken(Object callback) {
        this.callback = callback;
    }
}
