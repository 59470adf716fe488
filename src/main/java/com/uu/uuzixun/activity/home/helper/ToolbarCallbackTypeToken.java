/*
 * Gson type token for ArrayList<ToolBar>, used by ToolbarResponseCallback to parse the stored
 * toolbar JSON into a typed list.
 */
package com.uu.uuzixun.activity.home.helper;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

class ToolbarCallbackTypeToken extends TypeToken<ArrayList<ToolBar>> {
    final ToolbarResponseCallback callback;

    ToolbarCallbackTypeToken(ToolbarResponseCallback toolbarresponsecallback) {
        callback = toolbarresponsecallback;
    }
}
