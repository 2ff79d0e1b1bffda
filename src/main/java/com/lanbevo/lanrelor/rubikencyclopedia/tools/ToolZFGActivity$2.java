package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Context;
import android.widget.RadioGroup;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ZFGQuestionModel;

import java.util.List;

/**
 * Binds each question's text and answer radio group.
 */
class ToolZFGActivity$2 extends RecyclerAdapter<ZFGQuestionModel> {
    final ToolZFGActivity activity;

    ToolZFGActivity$2(ToolZFGActivity activity, Context context, List questions, int... layoutIds) {
        super(context, questions, layoutIds);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final ZFGQuestionModel item) {
        helper.setText(R.id.tv_question, (CharSequence) item.question);
        RadioGroup radg = (RadioGroup) helper.getView(R.id.radg_answer);
        // A reused row first shows this question's own answer (or none), with no listener to hear it.
        radg.setOnCheckedChangeListener(null);
        radg.check(!item.answered ? -1 : item.score == 3 ? R.id.ftcb_yes : item.score == 1 ? R.id.ftcb_unsure : R.id.ftcb_no);
        // A fresh listener is set on every bind, so a reused row reports changes for the question
        // it now shows.
        radg.setOnCheckedChangeListener(new ToolZFGActivity$2$1(this, item));
    }
}
