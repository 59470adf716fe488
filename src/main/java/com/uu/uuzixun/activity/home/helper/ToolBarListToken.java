/*
 * Gson type token for ArrayList<ToolBar>; getType() gives the full generic type, which a plain
 * class literal cannot carry.
 */
package com.uu.uuzixun.activity.home.helper;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

class ToolBarListToken extends TypeToken<ArrayList<ToolBar>> {
    final VideoFragment fragment;

    ToolBarListToken(VideoFragment videofragment) {
        fragment = videofragment;
    }
}
