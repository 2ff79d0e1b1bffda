/*
 * Stand-in for the pacific adapter library (not served by the registries): one page of a
 * ViewPagerAdapter.
 */
package com.pacific.adapter;

import android.view.View;

public class PagerAdapterHelper {
    private final View itemView;
    private final int position;

    public PagerAdapterHelper(View itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }
}
