/*
 * Gives a default check for PtrHandler.checkCanDoRefresh. Lists are tested by their first item,
 * and other views by whether they can scroll up.
 */
package com.uu.uuzixun.view.ptr;

import android.view.View;
import android.widget.AbsListView;

public class PtrDefaultHandler {

    /**
     * True when the content shows its top, so pulling further down can only mean a refresh.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // An empty list counts as at its top. Otherwise the first child must be position 0 and
            // not above the top padding.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !content.canScrollVertically(-1);
    }
}
