/*
 * Stand-in for the pacific adapter library (not served by the registries): one page of a
 * ViewPagerAdapter.
 */
package com.pacific.adapter;

import android.view.View;

public class PagerAdapterHelper {
    private final View itemView;

    public PagerAdapterHelper(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
