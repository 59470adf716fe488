/*
 * Lets ColorUiUtil.changeTheme find themed views and give each the new theme.
 */
package com.uu.uuzixun.view.colorUi;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that reads its theme attributes again when the theme changes.
 */
public interface ColorUiInterface {

    View getView();

    void setTheme(Resources.Theme theme);
}
