/*
 * Stand-in for the pacific recyclerview library (not served by the registries): told when the
 * list is scrolled to its bottom (e_) or top (f_).
 */
package com.pacific.recyclerview;

public interface OnBorderListener {
    void e_();

    void f_();
}
