/*
 * Shows search history keywords as one-line text rows, using the list given to setKeywords by
 * reference. clear empties that same list in place, so the caller's list becomes empty too.
 * Neither setKeywords nor clear calls notifyDataSetChanged, so the caller must refresh the view. A
 * null list shows no rows, and getItem then returns an empty string instead of failing.
 */
package com.uu.uuzixun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.uuzixun.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> keywords;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Clearing an already empty list is skipped, and a null list is left null.
     */
    public void clear() {
        if (keywords != null && keywords.size() > 0) {
            keywords.clear();
        }
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords == null ? "" : keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, because keywords carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_history_list_item, null);
            holder = new SearchHistoryViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        String label = keywords.get(position);
        holder.textView.setText(label);
        return convertView;
    }

    private static class SearchHistoryViewHolder {
        TextView textView;
    }
}
