package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.view.View;

import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;

import java.util.ArrayList;

/**
 * Checks both measures lie in 1..200 before computing, which also keeps hip from being zero in the
 * ratio.
 */
class ToolTYBActivity$1 implements View.OnClickListener {
    final ToolTYBActivity activity;

    ToolTYBActivity$1(ToolTYBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws on empty or non-numeric text; nothing here catches that.
        int hip = Integer.parseInt(activity.hipInput.getText().toString());
        int waist = Integer.parseInt(activity.waistInput.getText().toString());
        if (waist < 1 || waist > 200) {
            Toaster.show(activity, activity.getString(R.string.encyclopedia_tools_tip12));
            return;
        }
        if (hip < 1 || hip > 200) {
            Toaster.show(activity, activity.getString(R.string.encyclopedia_tools_tip13));
            return;
        }
        Intent intent = new Intent(activity, ToolResultActivity.class);
        ArrayList<ListItemKeyValue> result = new ArrayList<ListItemKeyValue>();
        result.add(new ListItemKeyValue(activity.getString(R.string.tool_result), activity
                .getRatioAdvice(waist, hip)));
        intent.putParcelableArrayListExtra("result", result);
        activity.startActivity(intent);
        // Closes the tool so back from the result goes to the screen before it.
        activity.finish();
    }
}
