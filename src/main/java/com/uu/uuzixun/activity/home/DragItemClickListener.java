/*
 * Turns a tap in the column-editing grid into a string event on the shared EventBus, then
 * collapses the grid back to the tab strip. It reaches the activity through the click listener's
 * owner and changes the activity's flag and views directly, so it must run on the UI thread while
 * that activity is alive.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;
import android.widget.AdapterView;
import com.uu.uuzixun.view.drag.DragAdapter;
import de.greenrobot.event.EventBus;


/**
 * A column tapped in the drag grid: "resetVP<id>" when the order changed, else "setPage<id>"; then the grid closes.
 */
class DragItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivityBack.ViewClickListener clickListener;

    DragItemClickListener(MainActivityBack.ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivityBack activity = clickListener.owner;
        String columnId = ((DragAdapter) parent.getAdapter()).getItem(position).getId();
        // The prefix and the column id are joined with no separator. For id "12" with an unchanged
        // order, the posted text is "setPage12".
        EventBus.getDefault().post((activity.dragAdapter.isListChanged() ? "resetVP" : "setPage") + columnId);
        activity.columnsExpanded = false;
        activity.moreColumnsButton.setAnimation(activity.rotateCollapse);
        activity.dragGrid.setAnimation(activity.gridSlideUp);
        activity.shadowView.setVisibility(View.GONE);
        activity.tabStrip.setVisibility(View.VISIBLE);
        activity.switchTitle.setVisibility(View.GONE);
    }
}
