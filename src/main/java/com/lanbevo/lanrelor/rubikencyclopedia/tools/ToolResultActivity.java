/*
 * Shows the result rows that the tool screens pass in the "result" extra, as a title-and-content
 * list. Both fields are also kept as saved instance state, so a recreated screen shows the same
 * rows and the same tip visibility.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.adapter.ListItemTitleContextAdapter;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

public class ToolResultActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    @Optional
    @State
    ArrayList<ListItemKeyValue> result;
    @Optional
    @State
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_result);
        // Must run before initViews and initData, which read type and result.
        restoreState(savedInstanceState);
        initViews();
        initData();
    }

    private void restoreState(Bundle savedInstanceState) {
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.tool_result);
        // Type 2 hides the smoking tip. Without a "type" extra the field stays 0 and the tip is
        // left as the layout has it.
        if (type == 2) {
            ViewUtils.setVisible(findViewById(R.id.tv_smoke_tip), false);
        }
        recyclerView = (SuperRecyclerView) findViewById(R.id.rclv);
    }

    private void initData() {
        recyclerView.setAdapter(new ListItemTitleContextAdapter(this, result));
    }
}
