package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.widget.RadioGroup;

import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ZFGQuestionModel;

/**
 * Records one question's answer as a score: yes 3, unsure 1, no 0.
 */
class ToolZFGActivity$2$1 implements RadioGroup.OnCheckedChangeListener {
    final ToolZFGActivity$2 adapter;
    final ZFGQuestionModel question;

    ToolZFGActivity$2$1(ToolZFGActivity$2 adapter, ZFGQuestionModel question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Counted only on the first answer to this question, so changing an answer never counts it
        // twice.
        if (!question.answered) {
            adapter.activity.answeredCount++;
        }
        if (adapter.activity.answeredCount == adapter.activity.questions.size()) {
            // Submit is only ever enabled here, never disabled again.
            adapter.activity.submitButton.setEnabled(true);
        }
        question.answered = true;
        if (checkedId == R.id.ftcb_yes) {
            question.score = 3;
        } else if (checkedId == R.id.ftcb_unsure) {
            question.score = 1;
        } else if (checkedId == R.id.ftcb_no) {
            question.score = 0;
        }
    }
}
