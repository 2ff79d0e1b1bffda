package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.view.View;

import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;

import java.util.ArrayList;

/**
 * Sums every question's score and opens the result screen with the matching text.
 */
class ToolZFGActivity$1 implements View.OnClickListener {
    final ToolZFGActivity activity;

    ToolZFGActivity$1(ToolZFGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int result = 0;
        for (int i = 0; i < activity.questions.size(); i++)
            result += activity.questions.get(i).score;
        Intent intent = new Intent(activity, ToolResultActivity.class);
        ArrayList<ListItemKeyValue> temp = new ArrayList<ListItemKeyValue>();
        temp.add(new ListItemKeyValue(activity.getString(R.string.tool_result),
                ToolZFGActivity.access$4000(activity, result)));
        intent.putParcelableArrayListExtra("result", temp);
        activity.startActivity(intent);
        activity.finish();
    }
}
