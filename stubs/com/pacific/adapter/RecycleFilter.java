/*
 * Stand-in for the pacific adapter library (not served by the registries): filters the items
 * of a RecyclerFilterAdapter to those whose text (toString) holds the typed text.
 */
package com.pacific.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class RecycleFilter<T> extends Filter {
    private final List<T> all;
    private RecyclerFilterAdapter<T> adapter;

    public RecycleFilter(List<T> all) {
        this.all = new ArrayList<T>(all);
    }

    void setAdapter(RecyclerFilterAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<T> matched = new ArrayList<T>();
        for (T item : all) {
            if (constraint == null || constraint.length() == 0 || String.valueOf(item).contains(constraint)) {
                matched.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matched;
        results.count = matched.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.data.clear();
        adapter.data.addAll((List<T>) results.values);
        adapter.notifyDataSetChanged();
    }
}
