package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Context;
import android.widget.TextView;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemAnswerModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemIpassQuestion;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontRadiobox;

import java.util.List;

/**
 * Lists the answer options of one question; each row reflects the option's selected flag.
 */
class ToolIpssActivity$1$1 extends RecyclerAdapter<ListItemAnswerModel> {
    final ToolIpssActivity$1 pagerAdapter;
    final ListItemIpassQuestion question;

    ToolIpssActivity$1$1(ToolIpssActivity$1 pagerAdapter, Context context, List answers, int[] layoutIds, ListItemIpassQuestion question) {
        super(context, answers, layoutIds);
        this.pagerAdapter = pagerAdapter;
        this.question = question;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final ListItemAnswerModel item) {
        helper.setText(R.id.tv_answer, (CharSequence) item.text);
        TextView answerText = (TextView) helper.getView(R.id.tv_answer);
        FontRadiobox ftcbox = (FontRadiobox) helper.getView(R.id.ftcb_radio);
        answerText.setSelected(item.selected);
        ftcbox.setChecked(item.selected);
        helper.getItemView().setOnClickListener(new ToolIpssActivity$1$1$1(this, item));
    }
}
