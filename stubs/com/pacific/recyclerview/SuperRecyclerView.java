/*
 * Stand-in for the pacific recyclerview library (not served by the registries): the list view
 * of the screens. A vertical RecyclerView with footers below it; while the list has no rows its
 * inner list is hidden and the screen's empty tip (id llyt_date_empty) is shown (the view's own
 * visibility is the app's). Scrolling to the bottom asks the more listener for more rows, and
 * tells the border listener while loading more is on.
 */
package com.pacific.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SuperRecyclerView extends LinearLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout footers;
    private OnBorderListener borderListener;
    private OnMoreListener moreListener;
    private boolean loadingMore;
    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        footers = new LinearLayout(context);
        footers.setOrientation(VERTICAL);
        addView(footers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (moreListener != null && dy > 0 && !view.canScrollVertically(1)) {
                    int count = view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
                    moreListener.onMoreAsked(count, 0, count - 1);
                }
                if (borderListener != null && loadingMore && !view.canScrollVertically(1)) {
                    borderListener.onBottom();
                } else if (borderListener != null && !view.canScrollVertically(-1)) {
                    borderListener.onTop();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(emptyObserver);
        updateEmpty();
    }

    // the list takes its whole content height (inside a scrolling page)
    public void wrapContentHeight() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
    }

    // footer
    public void addFooterView(View footer) {
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footers.addView(footer);
    }

    public void addFooterView(int footerLayout) {
        addFooterView(LayoutInflater.from(getContext()).inflate(footerLayout, footers, false));
    }

    public void setOnBorderListener(OnBorderListener borderListener) {
        this.borderListener = borderListener;
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    private void updateEmpty() {
        boolean empty = recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        recyclerView.setVisibility(empty ? GONE : VISIBLE);
        View root = getRootView();
        int emptyId = getResources().getIdentifier("llyt_date_empty", "id", getContext().getPackageName());
        View emptyTip = emptyId == 0 ? null : root.findViewById(emptyId);
        if (emptyTip != null) {
            emptyTip.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
