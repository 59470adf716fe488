/*
 * Base for pager pages. Its inflated view is cached in rootView, so the setup steps run only on
 * the first onCreateView. Later calls return the same view tree with its state intact.
 */
package com.uu.uuzixun.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab and channel fragments: inflates getLayoutId() and runs initView, initData,
 * setListener and loadData once. A pager that drops the view and later shows the page again gets
 * the same view back, with its content. onSelect is called when its tab is selected.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // The cached view may still be attached to its old container. Detaching it first
            // avoids the exception Android throws when a view that already has a parent is added.
            if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        setListener();
        loadData();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Calling this before the first onCreateView throws a NullPointerException, since rootView
        // is still null.
        return (T) rootView.findViewById(id);
    }

    public void onSelect() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void loadData();
}
