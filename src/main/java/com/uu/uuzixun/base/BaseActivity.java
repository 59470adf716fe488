/*
 * Template for plain screens. Subclasses supply the layout and the setup steps, and a theme name
 * read from preferences selects the style.
 */
package com.uu.uuzixun.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.CPResourceUtil;

/**
 * Base of the plain screens: applies the stored theme by name, sets the layout, then runs
 * initView, initData, setListener and loadData in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView; otherwise the inflated
        // views keep the old style.
        setTheme(CPResourceUtil.getStyleId(this, getThemeName()));
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initExtra();
        initView();
        initData();
        setListener();
        loadData();
    }

    /** The stored theme name ("theme_<day|night>_<size>"). */
    protected String getThemeName() {
        // Falls back to R.string.default_theme when nothing is stored. The name is handed to
        // CPResourceUtil.getStyleId to find the style.
        return SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
    }

    /** Hook run after the layout is set (status bar tint in the subclasses). */
    protected void initExtra() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the call site, not here.
        return (T) findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void loadData();
}
