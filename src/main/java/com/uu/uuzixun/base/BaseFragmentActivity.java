/*
 * Builds a fragment-hosting screen in a fixed order: the stored theme is applied before the
 * platform's onCreate, then the layout is set and the subclass hooks run for extras, views, data,
 * listeners and loading, each once per creation.
 */
package com.uu.uuzixun.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.CPResourceUtil;

/**
 * BaseActivity's template on the support FragmentActivity (screens that host fragments).
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window and inflated views use it;
        // the stored name is turned into a style id by a lookup by name.
        setTheme(CPResourceUtil.getStyleId(this, getThemeName()));
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initExtra();
        initView();
        initData();
        setListener();
        loadData();
    }

    protected String getThemeName() {
        return SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
    }

    protected void initExtra() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void loadData();
}
