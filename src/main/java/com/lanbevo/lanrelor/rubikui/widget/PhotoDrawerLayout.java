package com.lanbevo.lanrelor.rubikui.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A drawer layout over a zoomable photo: a touch the drawer cannot take goes to the photo.
 */
public class PhotoDrawerLayout extends DrawerLayout {

    public PhotoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Swallowing the drawer's exception and not intercepting leaves the event to the child
            // photo view.
            return false;
        }
    }
}
