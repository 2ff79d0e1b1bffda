package com.lanrelor.monkey.rubikapp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list inside a scrolling page: the page scrolls, not the list.
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list does not scroll on its own; drags and flings go to the outer scrolling page.
        setNestedScrollingEnabled(false);
    }
}
