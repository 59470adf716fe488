/*
 * One shared instance shows a new short toast on each call, using the application context rather
 * than the context passed in.
 */
package com.uu.uuzixun.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast for success messages.
 */
public class NormalToast {

    private static final NormalToast INSTANCE = new NormalToast();

    public static NormalToast getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
