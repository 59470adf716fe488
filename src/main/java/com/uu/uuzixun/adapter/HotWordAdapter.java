/*
 * Grid adapter for the hot search words. setHotWords replaces the array, and the count stays zero
 * until an array is set. Each cell reuses the search-history item layout and shows one word in its
 * tv TextView.
 */
package com.uu.uuzixun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * The hot search words, one TextView per grid cell.
 */
public class HotWordAdapter extends BaseAdapter {
    private Context context;
    private String[] hotWords;

    public HotWordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Nothing calls notifyDataSetChanged here, so a grid that is already showing keeps its old
     * cells until the caller refreshes it.
     */
    public void setHotWords(String[] hotWords) {
        this.hotWords = hotWords;
    }

    @Override
    public int getCount() {
        return hotWords == null ? 0 : hotWords.length;
    }

    @Override
    public Object getItem(int position) {
        return hotWords[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, and only its text is replaced below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_history_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(hotWords[position]);
        return convertView;
    }
}
