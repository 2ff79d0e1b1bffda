package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.view.View;

import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemAnswerModel;

/**
 * Click on one answer row: clears every option of that question, marks this one, and records its
 * score.
 */
class ToolIpssActivity$1$1$1 implements View.OnClickListener {
    final ToolIpssActivity$1$1 adapter;
    final ListItemAnswerModel answer;

    ToolIpssActivity$1$1$1(ToolIpssActivity$1$1 adapter, ListItemAnswerModel answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.question.answers.size(); i++)
            adapter.question.answers.get(i).selected = false;
        adapter.pagerAdapter.activity.recordAnswer(answer.questionId, answer.score);
        answer.selected = true;
        // Redraws the list so the radio marks match the new selection.
        adapter.notifyDataSetChanged();
    }
}
