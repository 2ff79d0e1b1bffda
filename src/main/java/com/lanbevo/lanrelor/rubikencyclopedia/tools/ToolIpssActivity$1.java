package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Context;

import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.ViewPagerAdapter;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemAnswerModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemIpassQuestion;

/**
 * Pager adapter that gives each question page its own answer list.
 */
class ToolIpssActivity$1 extends ViewPagerAdapter<ListItemIpassQuestion> {
    final ToolIpssActivity activity;

    ToolIpssActivity$1(ToolIpssActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(PagerAdapterHelper helper, ListItemIpassQuestion question) {
        SuperRecyclerView listView = (SuperRecyclerView) helper.getView(R.id.rclv);
        RecyclerAdapter<ListItemAnswerModel> adapter = new ToolIpssActivity$1$1(this, activity, question.answers,
                new int[]{R.layout.list_item_ipass_answer}, question);
        listView.setAdapter(adapter);
    }
}
