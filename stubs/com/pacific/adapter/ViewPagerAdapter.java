/*
 * Stand-in for the pacific adapter library (not served by the registries): a ViewPager
 * adapter, one page per item, filled by convert().
 */
package com.pacific.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    private final int layoutResId;
    private final ArrayList<T> data = new ArrayList<T>();

    public ViewPagerAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(PagerAdapterHelper helper, T item);

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        convert(new PagerAdapterHelper(view), data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
