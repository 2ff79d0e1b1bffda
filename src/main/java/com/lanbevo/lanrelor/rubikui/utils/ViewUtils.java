/*
 * Visibility helpers that set a view visible or hidden, and do nothing when the view is null.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.view.View;

public class ViewUtils {

    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        // Hiding maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        setGone(view, !visible);
    }
}
