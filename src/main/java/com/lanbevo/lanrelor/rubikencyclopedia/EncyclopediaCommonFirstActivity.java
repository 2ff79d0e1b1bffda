/*
 * Shows the first-level list for one of four encyclopedia sections chosen by type, and on a search
 * swaps the same RecyclerView to a paged result list. onCreate restores state, builds the header
 * and search box, creates categoryAdapter, then loadData fills the categories from fixed strings
 * (types 0 and 1) or from a server page (types 2 and 3). Loaded pages arrive in onLoadFinish,
 * which uses categoryAdapter's size to tell a category load from search results. onFilter,
 * onBottom and onFilterCancel share the pager, results, searching and noData fields to start a
 * search, fetch further pages and return to the categories.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.OnBorderListener;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

/**
 * 疾病百科-疾病、药品、急救、检验 共用的第一层列表
 */
public class EncyclopediaCommonFirstActivity extends BaseLoadingActivity<ArrayList<ListItemEncyclopediaCommon>>
        implements OnBorderListener, HeaderView.FilterACT {

    /**
     * The one list on screen; its adapter is switched between categoryAdapter and the
     * searchAdapter rebuilt for each result page.
     */
    private SuperScrollRecyclerView recyclerView;

    /**
     * Built in loadData for types 2 and 3 and replaced by onFilter on every search; onBottom and
     * onLoadFinish read whichever request is current, and it stays null for types 0 and 1 until a
     * search runs.
     */
    RequestPagerBuilder pager;

    /**
     * Section index 0 to 3 that drives every switch here; none of those switches has a default, so
     * any other value builds no header and loads nothing.
     */
    @Optional @State
    int type;
    @Optional @State
    String name;

    /**
     * Search results gathered across pages, and the backing list that each new searchAdapter is
     * built over.
     */
    private ArrayList<ListItemEncyclopediaCommon> results = new ArrayList<>();
    /**
     * First-level categories, from fixed strings or the first non-empty server page; loadData
     * clears results and the adapter but never this list.
     */
    private ArrayList<ListItemEncyclopediaCommon> categoryItems = new ArrayList<>();

    /**
     * Set once the pager reports no further pages or a load returns nothing, so that onBottom does not
     * request another page.
     */
    private boolean noData;
    /**
     * True from onFilter until the next onLoadFinish, telling it to replace results with the new
     * search instead of appending a further page.
     */
    private boolean searching;

    /**
     * Holds the categories and is the adapter that onFilterCancel shows again; while its size is
     * zero, the next non-empty response is taken as the category list.
     */
    RecyclerAdapter<ListItemEncyclopediaCommon> categoryAdapter;
    RecyclerAdapter<ListItemEncyclopediaCommon> searchAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreState(bundle);
        setContentLayout(R.layout.layout_ui_list);

        initHeader();
        // Must run before loadData, which calls categoryAdapter.clear() and would hit a null adapter
        // otherwise.
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        // Each row shows the item name and carries its own click listener holding that item.
        categoryAdapter = new RecyclerAdapter<ListItemEncyclopediaCommon>(this, R.layout.list_item_ui_single_line_text) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, ListItemEncyclopediaCommon item) {
                // Hides the divider under the last row: with 4 categories, only the row at
                // position 3 loses it.
                ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
                helper.setText(R.id.tv_name, item.name).getItemView()
                        .setOnClickListener(new MyOnClickListener(item));
            }

            class MyOnClickListener implements View.OnClickListener {
                ListItemEncyclopediaCommon item;

                public MyOnClickListener(ListItemEncyclopediaCommon item) {
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    ListItemEncyclopediaCommon local_item = item;
                    // Category taps for sections 0 and 1 pass the category id as the next screen's
                    // type, while sections 2 and 3 pass it as id and send a fixed type of 10 or
                    // 13.
                    switch (type) {
                        case 0:
                            // id 为 -1 的分类按字母查找
                            if (-1 == local_item.id) {
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaDiseaseLetterActivity.class));
                            } else {
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaCommonSecondActivity.class)
                                        .putExtra("type", local_item.id)
                                        .putExtra("name", local_item.name));
                            }
                            break;
                        case 1:
                            startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                    EncyclopediaCommonSecondActivity.class)
                                    .putExtra("type", local_item.id)
                                    .putExtra("name", local_item.name));
                            break;
                        case 2:
                            startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                    EncyclopediaCommonSecondActivity.class)
                                    .putExtra("id", local_item.id)
                                    .putExtra("name", local_item.name)
                                    .putExtra("type", 10L));
                            break;
                        case 3:
                            startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                    EncyclopediaCommonSecondActivity.class)
                                    .putExtra("id", local_item.id)
                                    .putExtra("name", local_item.name)
                                    .putExtra("type", 13L));
                            break;
                    }
                }
            }

        };
    }




    private void initHeader() {
        // The list is looked up here because the search box set up below is attached to it.
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        recyclerView.setOnBorderListener(this);
        // Sections 0, 1 and 3 also get a search box, each with its own hint string.
        switch (type) {
            case 0:
                new HeaderView(this)
                        .setTitle(name)
                        .setFilter(this, this, recyclerView, R.string.search_disease);
                break;
            case 1:
                new HeaderView(this)
                        .setTitle(name)
                        .setFilter(this, this, recyclerView, R.string.search_medcial);
                break;
            // First aid gets no search box, yet onFilter() still maps type 2 to a search code.
            case 2:
                new HeaderView(this)
                        .setTitle(name);
                break;
            case 3:
                new HeaderView(this)
                        .setTitle(name)
                        .setFilter(this, this, recyclerView, R.string.search_check);
                break;
        }

    }

    private void loadData() {
        // Only the shown rows are cleared, so categoryItems must be empty on entry for each
        // category to appear once.
        results.clear();
        categoryAdapter.clear();
        switch (type) {
            case 0:
                // 静态数据输入. ListItemEncyclopediaCommon(id,name)
                categoryItems.add(new ListItemEncyclopediaCommon(0L, getString(R.string.encyclopedia_disease_type_1)));
                categoryItems.add(new ListItemEncyclopediaCommon(1L, getString(R.string.encyclopedia_disease_type_2)));
                // Its id of -1 is what routes a tap on this entry to
                // EncyclopediaDiseaseLetterActivity.
                categoryItems.add(new ListItemEncyclopediaCommon(-1L, getString(R.string.encyclopedia_disease_type_3)));
                categoryItems.add(new ListItemEncyclopediaCommon(2L, getString(R.string.encyclopedia_disease_type_4)));
                categoryAdapter.addAll(categoryItems);
                // Static sections install the adapter at once, without a network round trip.
                recyclerView.setAdapter(categoryAdapter);
                break;
            case 1:
                categoryItems.add(new ListItemEncyclopediaCommon(5L, getString(R.string.encyclopedia_medical_type_1)));
                categoryItems.add(new ListItemEncyclopediaCommon(6L, getString(R.string.encyclopedia_medical_type_2)));
                categoryItems.add(new ListItemEncyclopediaCommon(7L, getString(R.string.encyclopedia_medical_type_3)));
                categoryItems.add(new ListItemEncyclopediaCommon(8L, getString(R.string.encyclopedia_medical_type_4)));
                categoryAdapter.addAll(categoryItems);
                recyclerView.setAdapter(categoryAdapter);
                break;
            case 2:
                // Types 2 and 3 fetch their categories from the server, and the first non-empty
                // page is treated as the category list in onLoadFinish.
                pager = new RequestPagerBuilder(this)
                        .paged()
                        .api("Z005001")
                        .parseList("list", ListItemEncyclopediaCommon.class);
                pager.request();
                break;
            case 3:
                pager = new RequestPagerBuilder(this)
                        .paged()
                        .api("Z006001")
                        .parseList("list", ListItemEncyclopediaCommon.class);
                pager.request();
                break;
        }
    }


    @Override
    public void onLoadFinish(ArrayList<ListItemEncyclopediaCommon> loadedItems) {
        // A response counts as categories only while categoryAdapter is empty and the list has
        // items; for types 0 and 1 the adapter is already filled, so all their responses take the
        // search branch, and an empty first page for types 2 or 3 also falls through to it.
        if (categoryAdapter.getSize() == 0 && loadedItems != null && loadedItems.size() > 0) {
            categoryItems.addAll(loadedItems);
            // Clearing before addAll keeps the adapter's contents equal to categoryItems.
            categoryAdapter.clear();
            categoryAdapter.addAll(categoryItems);
            recyclerView.setAdapter(categoryAdapter);
        } else {
            // Clearing the flag re-enables onBottom now that the page it asked for has arrived.
            noData = false;
            // The load-more footer stays on only while the pager reports another page.
            recyclerView.setLoadingMore(pager.hasNextPage());

            if (searching) {
                results.clear();
            }
            // Example: a search returns 30 rows, onBottom's next page adds 30 more for a total of
            // 60, and a new search clears results back to its own first page.
            results.addAll(loadedItems);
            searching = false;

            // Passing false keeps the list visible while results are shown.
            ViewUtils.setGone(recyclerView, false);

            // A new adapter over the whole results list is built for every page, so rows already
            // shown are bound again along with the new ones.
            searchAdapter = new RecyclerAdapter<ListItemEncyclopediaCommon>(EncyclopediaCommonFirstActivity.this, results, R.layout.list_item_ui_single_line_text) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, ListItemEncyclopediaCommon item) {
                    ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
                    // Search rows hide the ftiv view, which category rows leave untouched.
                    ViewUtils.setGone(helper.getView(R.id.ftiv), true);
                    helper.setText(R.id.tv_name, item.name).getItemView()
                            .setOnClickListener(new MyOnClickListener(item));
                }

                class MyOnClickListener implements View.OnClickListener {
                    ListItemEncyclopediaCommon item;

                    public MyOnClickListener(ListItemEncyclopediaCommon item) {
                        this.item = item;
                    }

                    @Override
                    public void onClick(View v) {
                        ListItemEncyclopediaCommon local_item = item;
                        // Results open a detail screen: sections 0, 1 and 3 reuse
                        // EncyclopediaCommonDetailActivity with types 0, 1 and 2, while section 2
                        // uses EncyclopediaFirstAidDetailActivity.
                        switch (type) {
                            case 0:
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaCommonDetailActivity.class)
                                        .putExtra("type", 0)
                                        .putExtra("id", local_item.id)
                                        .putExtra("name", local_item.name));
                                break;
                            case 1:
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaCommonDetailActivity.class)
                                        .putExtra("type", 1)
                                        .putExtra("id", local_item.id)
                                        .putExtra("name", local_item.name));
                                break;
                            case 2:
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaFirstAidDetailActivity.class)
                                        .putExtra("id", local_item.id)
                                        .putExtra("name", local_item.name));
                                break;
                            case 3:
                                startActivity(new Intent(EncyclopediaCommonFirstActivity.this,
                                        EncyclopediaCommonDetailActivity.class)
                                        .putExtra("type", 2)
                                        .putExtra("id", local_item.id)
                                        .putExtra("name", local_item.name));
                                break;
                        }
                    }
                }

            };
            recyclerView.setAdapter(searchAdapter);
        }
    }


    @Override
    public void onFilter(String content) {
        // A new search reopens paging and marks the next response as replacing results rather than
        // extending them.
        noData = false;
        // BaseLoadingActivity shows its loading view for a search, but not for a next page (onBottom).
        showLoadingView = true;
        searching = true;
        // Each search builds a fresh pager of 30 rows carrying the keyword; the switch below picks
        // the api by section before the request is sent.
        pager = new RequestPagerBuilder(this)
                .pageSize(30)
                .param("keyword", content)
                .parseList("list", ListItemEncyclopediaCommon.class);
        switch (type) {
            case 0:
                pager.api("Z001004");
                break;
            case 1:
                pager.api("Z008004");
                break;
            case 2:
                pager.api("Z005003");
                break;
            case 3:
                pager.api("Z006004");
                break;
        }
        pager.request();


        // Sets the search empty tip, which onFilterCancel later replaces with its own.
        new DateEmptyView().setEmptyTip(this, R.drawable.ico_empty_tip_8,
                R.string.empty_tip_4);
    }

    @Override
    public void onBottom() {
        // Only one next page is requested at a time: noData turns true here and is cleared by
        // onLoadFinish when that page arrives.
        if (pager.hasNextPage() && !noData) {
            noData = true;
            showLoadingView = false;
            pager.nextPage();

        }
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onFilterCancel() {
        // Leaving search stops the load-more footer and sets noData so that reaching the bottom
        // fetches nothing; results is kept, but the next onFilter clears it through searching.
        recyclerView.setLoadingMore(false);
        noData = true;
        ViewUtils.setGone(recyclerView, false);
        // categoryAdapter still holds the categories, so nothing has to be reloaded.
        recyclerView.setAdapter(categoryAdapter);
        new DateEmptyView().setEmptyTip(this, R.drawable.ico_empty_tip_9,
                R.string.empty_tip_8);
    }

    /**
     * Runs first in onCreate because initHeader and loadData both switch on type and read name.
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
