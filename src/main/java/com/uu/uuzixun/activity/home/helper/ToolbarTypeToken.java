/*
 * Gson type token for ArrayList<ToolBar>, so fromJson can rebuild the cached toolbar list with its
 * element type.
 */
package com.uu.uuzixun.activity.home.helper;

import com.google.gson.reflect.TypeToken;

import db.bean.ToolBar;

import java.util.ArrayList;

class ToolbarTypeToken extends TypeToken<ArrayList<ToolBar>> {

	final VideoToolbarCallback owner ;

	ToolbarTypeToken(VideoToolbarCallback  owner) {
		this.owner = owner ;
	}
}
