/*
 * Stand-in for the pacific recyclerview library (not served by the registries): asked for more
 * rows when the list is scrolled to its end (items in all, items left, last visible position).
 */
package com.pacific.recyclerview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
