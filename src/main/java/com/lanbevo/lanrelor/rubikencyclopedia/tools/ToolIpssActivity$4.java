package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.view.View;

/**
 * Next button: one past the last page triggers submit in goToQuestion.
 */
class ToolIpssActivity$4 implements View.OnClickListener {
    final ToolIpssActivity activity;

    ToolIpssActivity$4(ToolIpssActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToQuestion(activity.currentIndex + 1);
    }
}
