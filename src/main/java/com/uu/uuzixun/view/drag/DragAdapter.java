/*
 * Backs a grid of ToolBar items and shows each catname in an item_drag_grid cell. Drag code in the
 * same package calls move to reorder the list and setHidePos to blank the dragged cell. currentPos
 * follows the moved items, so the highlight stays on the same item.
 */
package com.uu.uuzixun.view.drag;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.uuzixun.R;

import java.util.List;

import db.bean.ToolBar;

/**
 * The columns of the drag grid. A drag reorders the very list given to the constructor, so its
 * owner sees the new order; {@link #isListChanged()} tells whether that happened since it was
 * last asked, which the owner does once as the grid closes.
 */
public class DragAdapter extends BaseAdapter {

    private final Context context;
    private final List<ToolBar> list;
    private boolean listChanged;
    /**
     * -1 until setCurrentPos; while -1, getView leaves text colours as inflated.
     */
    private int currentPos = -1;
    private int hidePos = -1;
    private int selectedColor;
    private int normalColor;

    public DragAdapter(Context context, List<ToolBar> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ToolBar getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_drag_grid, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text_item);
        text.setText(getItem(position).getCatname());
        // Set on every bind because a recycled cell keeps the colour of the item it showed before.
        if (currentPos >= 0) {
            text.setTextColor(position == currentPos ? selectedColor : normalColor);
        }
        // INVISIBLE keeps the cell's slot, so the grid does not reflow under the finger.
        convertView.setVisibility(position == hidePos ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Marks the column being shown, in the day or night colour.
     */
    public void setCurrentPos(int pos, boolean isDay) {
        currentPos = pos;
        selectedColor = Color.parseColor(isDay ? "#e88500" : "#a46b02");
        TypedValue value = new TypedValue();
        // Prefers the theme's text_main colour and falls back to fixed greys only when the theme
        // lacks it; the colours show on the next getView.
        normalColor = context.getTheme().resolveAttribute(R.attr.text_main, value, true)
                ? value.data : (isDay ? Color.parseColor("#333333") : Color.parseColor("#6e6e6e"));
    }

    public boolean isListChanged() {
        // Reading clears the flag, so a second call returns false until another move.
        boolean changed = listChanged;
        listChanged = false;
        return changed;
    }

    /**
     * Moves the item at from to to; the items between shift by one.
     */
    void move(int from, int to) {
        if (from == to) return;
        list.add(to, list.remove(from));
        if (currentPos == from) {
            currentPos = to;
        } else if (from < currentPos && currentPos <= to) {
            currentPos--;
        } else if (to <= currentPos && currentPos < from) {
            currentPos++;
        }
        listChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Hides the cell under the dragged picture (-1 shows all).
     */
    void setHidePos(int pos) {
        hidePos = pos;
        notifyDataSetChanged();
    }
}
