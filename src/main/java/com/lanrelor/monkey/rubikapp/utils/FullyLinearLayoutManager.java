package com.lanrelor.monkey.rubikapp.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that measures to its rows: inside a scrolling page it lays out every row, so
 * the list is as tall as its rows; on a screen of its own it scrolls.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // With auto-measure the RecyclerView sizes itself from its laid-out rows.
        setAutoMeasureEnabled(true);
    }
}
