/*
 * Stand-in for the pacific recyclerview library (not served by the registries): told when the
 * list is scrolled to its bottom (onBottom) or top (onTop).
 */
package com.pacific.recyclerview;

public interface OnBorderListener {
    void onBottom();

    void onTop();
}
