/*
 * Stand-in for the pacific recyclerview library (not served by the registries): a vertical
 * layout for a list inside a scrolling page; the page scrolls, not the list.
 */
package com.pacific.recyclerview.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ScrollRecycleLayoutManager extends LinearLayoutManager {

    public ScrollRecycleLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
