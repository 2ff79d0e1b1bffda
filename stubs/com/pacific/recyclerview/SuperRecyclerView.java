/*
 * Stand-in for the pacific recyclerview library (not served by the registries): the list view
 * of the screens, a RecyclerView with a vertical layout by default.
 */
package com.pacific.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SuperRecyclerView extends RecyclerView {

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
