/*
 * Handles a tap on a column in the drag grid by moving the main pager to that column and then
 * closing the grid. If the grid's list was reordered, the new order is saved and the tabs are
 * rebuilt first; otherwise the existing tab with the same id is selected. Either way tab fading is
 * switched off for the jump, and the fragment's handler switches it back on one second later.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.view.drag.DragAdapter;

import db.bean.ToolBar;
import db.bean.ToolBarJson;
import db.dao.ToolBarJsonDao;

class DragItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment.MainClickListener clickListener;

    DragItemClickListener(MainFragment.MainClickListener mainclicklistener) {
        clickListener = mainclicklistener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Taps are ignored while the owner's busy flag is set or when no snapshot of the tapped
        // view can be made.
        if(!clickListener.owner.busy && MainFragment.accessSnapshot(clickListener.owner, view) != null) {
            TextView textView = (TextView) view.findViewById(R.id.text_item);
            int location[] = new int[2];
            textView.getLocationInWindow(location);
            DragAdapter dragadapter = (DragAdapter) adapterview.getAdapter();
            ToolBar toolbar = dragadapter.getItem(position);
            // Saving keeps a single stored row: the table is emptied before the serialised toolbar
            // list is inserted. loadTabs then selects the tapped id, e.g. ids [a, b, c] with b
            // tapped selects page 1.
            if(clickListener.owner.dragAdapter.isListChanged()) {
                ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(clickListener.owner.getActivity()).getToolBarJsonDao();
                toolBarJsonDao.deleteAll();
                toolBarJsonDao.insert(new ToolBarJson((new Gson()).toJson(Constants.getToolBar())));
                clickListener.owner.tabStrip.setFadeEnabled(false);
                MainFragment.accessLoadTabs(clickListener.owner, toolbar.getId());
                clickListener.owner.fadeHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                // Without a reorder, the page index is the position of the matching id in items,
                // e.g. items [a, b, c] with b tapped moves to page 1.
                for(int j = 0; j < clickListener.owner.items.size(); j++) {
                    if(clickListener.owner.items.get(j).getId().equals(toolbar.getId())) {
                        clickListener.owner.tabStrip.setFadeEnabled(false);
                        clickListener.owner.viewPager.setCurrentItem(j);
                        clickListener.owner.fadeHandler.sendEmptyMessageDelayed(1, 1000L);
                    }
                }

            }
            // Closes the grid the same way a tap on the shadow does.
            clickListener.owner.expanded = false;
            clickListener.owner.moreColumnsButton.setAnimation(clickListener.owner.hideRotation);
            clickListener.owner.dragGrid.setAnimation(clickListener.owner.hideSlide);
            clickListener.owner.shadow.setVisibility(View.GONE);
            clickListener.owner.tabStrip.setVisibility(View.VISIBLE);
            clickListener.owner.switchTitle.setVisibility(View.GONE);
        }
    }
}
