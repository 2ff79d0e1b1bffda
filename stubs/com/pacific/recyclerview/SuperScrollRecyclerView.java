/*
 * Stand-in for the pacific recyclerview library (not served by the registries): a list that
 * sits inside a scrolling page and so does not scroll by itself.
 */
package com.pacific.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class SuperScrollRecyclerView extends SuperRecyclerView {

    public SuperScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRecyclerView().setNestedScrollingEnabled(false);
    }
}
