/*
 * Stand-in for the pacific adapter library (not served by the registries): a ListView/GridView
 * adapter over a list, one layout per item, filled by convert().
 */
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;
    private final int[] layoutResIds;

    public Adapter(Context context, List<T> data, int[] layoutResIds) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResIds = layoutResIds;
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutResIds[0], parent, false);
        convert(new AdapterHelper(view, position), data.get(position));
        return view;
    }
}
