package com.lanbevo.lanrelor.rubikencyclopedia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks touch interception while a gesture is in progress and releases it on ACTION_UP.
 */
class EncyclopdiaVaccineActivity$1 implements View.OnTouchListener {
    final EncyclopdiaVaccineActivity activity;

    EncyclopdiaVaccineActivity$1(EncyclopdiaVaccineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keep the scroll view from stealing touches while the picker is being dragged
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            activity.scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event for the picker to handle.
        return false;
    }
}
