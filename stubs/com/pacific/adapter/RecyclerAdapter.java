/*
 * Stand-in for the pacific adapter library (not served by the registries): a RecyclerView
 * adapter over a list, one layout per row, filled by convert().
 */
package com.pacific.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {
    protected final Context context;
    protected final List<T> data;
    private final int[] layoutResIds;

    public RecyclerAdapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResIds = layoutResIds;
    }

    public RecyclerAdapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterHelper(LayoutInflater.from(context).inflate(layoutResIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHelper helper, int position) {
        convert(helper, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSize() {
        return data.size();
    }

    public T get(int position) {
        return data.get(position);
    }

    public List<T> getAll() {
        return data;
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
