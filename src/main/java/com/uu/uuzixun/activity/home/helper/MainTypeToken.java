/*
 * Gson type token for ArrayList<ToolBar>, which lets MainFragment parse its stored JSON into a
 * typed list despite erasure.
 */
package com.uu.uuzixun.activity.home.helper;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

class MainTypeToken extends TypeToken<ArrayList<ToolBar>> {
    final MainFragment fragment;

    MainTypeToken(MainFragment mainfragment) {
        fragment = mainfragment;
    }
}
