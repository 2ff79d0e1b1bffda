/*
 * Shows the messages of one category, chosen by the type and title fields that
 * HomeNewsListActivity$$ExtraInjector can fill from the launching intent. onCreate sets up the
 * views and sends one "remindlist" request with type as a parameter, a page size of 10, and items
 * parsed from "list_msg". onLoadFinish binds each message's time, title, content and link
 * description, and opens its URL through RouteUtils when tapped.
 */
package com.lanrelor.monkey.rubikapp.home;

import android.os.Bundle;
import android.view.View;

import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.model.ListItemHomePageNewsDetail;
import com.lanrelor.monkey.rubikapp.utils.FullyLinearLayoutManager;
import com.lanrelor.monkey.rubikapp.utils.RouteUtils;

import icepick.State;

import java.util.ArrayList;

public class HomeNewsListActivity extends BaseLoadingActivity<ArrayList<ListItemHomePageNewsDetail>> {
    @Optional
    @State
    String type;
    @Optional
    @State
    String title;
    SuperScrollRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ui_list);
        initViews();
        // Unlike the category screen, the list is requested once here and not again on resume.
        loadList();
    }

    private void initViews() {
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // The header title comes straight from the title field, so a missing extra gives a null
        // title.
        new HeaderView(this).setTitle(title);
    }

    private void loadList() {
        new RequestPagerBuilder(this)
                .api("remindlist")
                .pageSize(10)
                .param("type", type)
                .parseList("list_msg", ListItemHomePageNewsDetail.class)
                .request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemHomePageNewsDetail> list) {
        RecyclerAdapter<ListItemHomePageNewsDetail> adapter = new RecyclerAdapter<ListItemHomePageNewsDetail>(this, list, R.layout.list_item_home_page_news_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemHomePageNewsDetail detail) {
                helper.setText(R.id.date, detail.send_time)
                        .setText(R.id.title, detail.title)
                        .setText(R.id.content, detail.content)
                        .setText(R.id.desc, detail.url_desc)
                        .getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null or whitespace-only URL makes the row ignore taps.
                                if (detail.url != null && detail.url.trim().length() > 0) {
                                    RouteUtils.open(HomeNewsListActivity.this, "03", detail.url);
                                }
                            }
                        });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
