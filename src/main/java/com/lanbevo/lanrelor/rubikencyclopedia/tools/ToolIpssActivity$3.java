package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.view.View;

/**
 * Back button: goes to the page before currentIndex.
 */
class ToolIpssActivity$3 implements View.OnClickListener {
    final ToolIpssActivity activity;

    ToolIpssActivity$3(ToolIpssActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToQuestion(activity.currentIndex - 1);
    }
}
