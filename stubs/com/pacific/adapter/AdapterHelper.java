/*
 * Stand-in for the pacific adapter library (not served by the registries): one item of an
 * Adapter, with its position.
 */
package com.pacific.adapter;

import android.view.View;
import android.widget.TextView;

public class AdapterHelper {
    private final View itemView;
    private final int position;

    public AdapterHelper(View itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }
}
