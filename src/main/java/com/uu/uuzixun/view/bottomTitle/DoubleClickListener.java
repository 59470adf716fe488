/*
 * Callback for a second tab tap within the double-click window, given the tapped tab's index.
 */
package com.uu.uuzixun.view.bottomTitle;

public interface DoubleClickListener {
    void doubleClick(int index);
}
