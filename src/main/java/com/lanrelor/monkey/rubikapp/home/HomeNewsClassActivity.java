/*
 * Lists message categories from the "remindcategory" API, requesting pages of 10 with items parsed
 * from "lst_entrance". The request is sent again on every onResume, and BaseLoadingActivity passes
 * the parsed list to onLoadFinish. onLoadFinish binds each category's name, latest time and
 * content, unread badge and icon. Tapping a row opens HomeNewsListActivity with that category's
 * type and name.
 */
package com.lanrelor.monkey.rubikapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.model.ListItemHomePageNews;
import com.lanrelor.monkey.rubikapp.utils.FullyLinearLayoutManager;

import java.util.ArrayList;

public class HomeNewsClassActivity extends BaseLoadingActivity<ArrayList<ListItemHomePageNews>> {
    private ImageView emptyImage;
    private TextView emptyText;
    private SuperScrollRecyclerView recyclerView;

    /**
     * Overridden with an empty body, so this class shows nothing through showLoading when loadNews
     * runs.
     */
    @Override
    public void showLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ui_list);
        initViews();
    }

    private void initViews() {
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.iv_date_empty);
        emptyImage.setImageResource(R.drawable.ico_home_page_news_empty);
        emptyText = (TextView) findViewById(R.id.tv_date_empty);
        new HeaderView(this).setTitle("消息");
        // Only the empty-state text is hidden here; the empty image gets its drawable but its
        // visibility is left unchanged.
        ViewUtils.setGone(emptyText, true);
    }

    private void loadNews() {
        new RequestPagerBuilder(this)
                .api("remindcategory")
                .pageSize(10)
                .parseList("lst_entrance", ListItemHomePageNews.class)
                .request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemHomePageNews> list) {
        // A new adapter is built and set on each load, replacing the previous one, so the list
        // shows only the latest response.
        RecyclerAdapter<ListItemHomePageNews> adapter = new RecyclerAdapter<ListItemHomePageNews>(this, list, R.layout.list_item_home_page_news) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemHomePageNews news) {
                // The divider is hidden on the last item
                ViewUtils.setGone(helper.getView(R.id.iv_line), (helper.getPosition() == (getSize() - 1)));
                // The unread badge is hidden when unread_num is 0 or negative.
                ViewUtils.setGone(helper.getView(R.id.unread), news.unread_num < 1);
                helper.setText(R.id.title, news.name)
                        .setText(R.id.date, news.latest_time)
                        .setText(R.id.content, news.latest_content)
                        .getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The "type" and "title" extras are the keys
                                // HomeNewsListActivity$$ExtraInjector reads into that activity's
                                // fields.
                                startActivity(new Intent(HomeNewsClassActivity.this, HomeNewsListActivity.class)
                                        .putExtra("type", news.type)
                                        .putExtra("title", news.name));
                            }
                        });
                Glide.with(context).load(news.icon).placeholder(R.drawable.bg_circle_40).into((ImageView) helper.getView(R.id.iv));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in onCreate refetches categories, and their unread counts,
        // each time the screen returns to the foreground.
        loadNews();
    }
}
