/*
 * Stand-in for the pacific adapter library (not served by the registries): a RecyclerAdapter
 * whose rows its RecycleFilter narrows.
 */
package com.pacific.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public abstract class RecyclerFilterAdapter<T> extends RecyclerAdapter<T> implements Filterable {
    private final RecycleFilter<T> filter;

    public RecyclerFilterAdapter(Context context, List<T> data, int layoutResId, RecycleFilter<T> filter) {
        super(context, data, layoutResId);
        this.filter = filter;
        filter.setAdapter(this);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
