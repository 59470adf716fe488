/*
 * Handles a tap on a column in MainActivity's drag grid. It posts one string event on the default
 * EventBus and then closes the column panel: columnsOpen is cleared, the more-columns button and
 * the grid get their back animations, the shadow and switch title hide, and the tab strip returns.
 */
package com.uu.uuzixun.activity;

import android.view.View;
import android.widget.AdapterView;
import com.uu.uuzixun.view.drag.DragAdapter;
import de.greenrobot.event.EventBus;


/**
 * A column tapped in the drag grid: "resetVP<id>" when the order changed, else "setPage<id>"; then the grid closes.
 */
class DragItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity.ButtonClickListener clickListener;

    DragItemClickListener(MainActivity.ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = clickListener.owner;
        String columnId = ((DragAdapter) parent.getAdapter()).getItem(position).getId();
        // For example, column id "7" posts "resetVP7" after a reorder and "setPage7" otherwise.
        // Subscribers must read the id from after the prefix.
        EventBus.getDefault().post((activity.dragAdapter.isListChanged() ? "resetVP" : "setPage") + columnId);
        activity.columnsOpen = false;
        activity.moreColumnsButton.setAnimation(activity.rotateBack);
        activity.dragGrid.setAnimation(activity.translateBack);
        activity.shadow.setVisibility(View.GONE);
        activity.tabStrip.setVisibility(View.VISIBLE);
        activity.switchTitle.setVisibility(View.GONE);
    }
}
