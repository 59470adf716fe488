/*
 * Maps a style name to its id in the app's own package; getIdentifier gives 0 for an unknown name.
 */
package com.uu.uuzixun.lib.util;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public class CPResourceUtil {

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
