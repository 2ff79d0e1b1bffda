/*
 * Shows one server-loaded list for the category in classId and opens a detail screen when a row is
 * tapped. onCreate restores state, sets the header title and then calls loadData, which sends a
 * request only when type is 2. Each result handed to onLoadFinish becomes a new adapter on the
 * list. With any other type, nothing is requested and the list stays empty.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

/**
 * 疾病百科-常见疾病 s-疾病列表 通用第四层 返回list<ListItemEncyclopediaCommon>
 */
public class EncyclopediaCommonForthActivity extends BaseLoadingActivity<ArrayList<ListItemEncyclopediaCommon>> {

    private SuperScrollRecyclerView recyclerView;
    RecyclerAdapter<ListItemEncyclopediaCommon> adapter;
    // 传进来的分类id
    @Optional @State
    long classId;
    @Optional @State
    String name;
    @Optional @State
    long type;

    ArrayList<ListItemEncyclopediaCommon> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);

        initHeader();
        loadData();
    }



    private void initHeader() {
        new HeaderView(this).setTitle(name);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadData() {
        // Type 2 is the only case, so other types leave the screen with just its header.
        switch ((int) type) {
            case 2:
                new RequestPagerBuilder(this)
                        .api("Z001003")
                        .param("class_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
        }
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemEncyclopediaCommon> loadedItems) {
        // Each call builds a new adapter over just the loaded list, so rows from an earlier load
        // are not kept.
        adapter = new RecyclerAdapter<ListItemEncyclopediaCommon>(this, loadedItems, R.layout.list_item_ui_single_line_text) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, ListItemEncyclopediaCommon item) {
                // Hides the divider under the last row and the ftiv view on every row.
                ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
                ViewUtils.setGone(helper.getView(R.id.ftiv), true);
                helper.setText(R.id.tv_name, item.name);
                helper.getItemView().setOnClickListener(new MyOnClickListener(item));
            }

            class MyOnClickListener implements View.OnClickListener {
                ListItemEncyclopediaCommon item;

                public MyOnClickListener(ListItemEncyclopediaCommon item) {
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    // Opens EncyclopediaCommonDetailActivity with type 0, the value the
                    // first-level screen also sends for section 0 search results.
                    switch ((int) type) {
                        case 2:
                            startActivity(new Intent(EncyclopediaCommonForthActivity.this,
                                    EncyclopediaCommonDetailActivity.class)
                                    .putExtra("type", 0)
                                    .putExtra("id", item.id)
                                    .putExtra("name", item.name));
                            break;
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);

    }


    /**
     * Runs before initHeader and loadData, which read name, type and classId.
     */
    private void restoreState(Bundle savedInstanceState) {
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }
}
