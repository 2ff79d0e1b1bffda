/*
 * Shows an alphabetical disease list with sticky letter headers and a side bar for jumping to a
 * letter, plus a keyword search from the header filter. The searching flag decides how
 * onLoadFinish uses each result. While it is false, the result becomes the full-list adapter, the
 * sticky decoration and the letter-to-position index. While it is true, the result becomes a plain
 * search adapter, the side bar is hidden and the decoration is removed. onFilterCancel puts back
 * the saved full-list adapter and decoration without reloading.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikencyclopedia.adapter.ListItemEncyclopediaDiseaseAdapter;
import com.lanbevo.lanrelor.rubikencyclopedia.adapter.diaseaseHeaderAdapter;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubikui.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;

public class EncyclopediaDiseaseLetterActivity extends BaseLoadingActivity<ArrayList<ListItemEncyclopediaCommon>>
        implements HeaderView.FilterACT {

    SuperRecyclerView recyclerView;
    ListItemEncyclopediaDiseaseAdapter adapter;
    /**
     * Kept apart from adapter so a search never discards the full list that onFilterCancel shows
     * again.
     */
    ListItemEncyclopediaDiseaseAdapter searchAdapter;
    /**
     * Held so the same decoration can be removed for search results and added back on cancel.
     */
    private StickyHeadersItemDecoration stickyDecoration;
    /**
     * Set by onFilter and cleared by onFilterCancel. It tells onLoadFinish which kind of reply has
     * arrived.
     */
    private boolean searching = false;
    private LinearLayout filterLayout;
    private SideBar sideBar;

    /**
     * Maps each initial letter to the position of its first row. It is null until the first
     * full-list result arrives, and until then the side bar ignores touches.
     */
    HashMap<String, Integer> letterIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.layout_ui_sticky_list);
        initViews();
        loadData();
        // Runs after initViews, because the listener is set on the sideBar found there.
        bindListeners();
    }

    private void bindListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // Letters with no diseases, or touches before the index exists, leave the list
                // where it is.
                if (letterIndex != null && letterIndex.containsKey(s)) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                    // An offset of 0 puts the letter's first row at the top of the list.
                    manager.scrollToPositionWithOffset(letterIndex.get(s), 0);
                }
            }
        });
    }

    private void initViews() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.rclv);
        sideBar = (SideBar) findViewById(R.id.ltlv);
        filterLayout = (LinearLayout) findViewById(R.id.fllv);

        recyclerView.setPadding(0, 0, 0, 0);

        // Passing this as the FilterACT makes the header's search box call onFilter and
        // onFilterCancel here.
        new HeaderView(this).setTitle(R.string.encyclopedia_disease_type_3)
                .setFilter(this, this, filterLayout, R.string.search_disease);
    }

    private void loadData() {
        new RequestPagerBuilder(EncyclopediaDiseaseLetterActivity.this)
                .api("Z001012")
                .paged()
                .parseList("list", ListItemEncyclopediaCommon.class)
                .request();
    }

    @Override
    public void onFilter(String keyword) {
        // Set before the request, so its reply takes the search branch in onLoadFinish.
        searching = true;
        new RequestPagerBuilder(this).paged()
                .api("Z001004")
                .param("keyword", keyword)
                .parseList("list", ListItemEncyclopediaCommon.class)
                .request();
    }

    @Override
    public void onFilterCancel() {
        // Puts back the adapter and sticky decoration built from the full list, so the full list
        // must have been shown once before. Later replies are the full list's again.
        searching = false;
        ViewUtils.setGone(sideBar, false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(stickyDecoration);
        ViewUtils.setGone(filterLayout, false);
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemEncyclopediaCommon> result) {
        if (searching) {
            // Search results are not grouped by letter, so the side bar and the sticky headers are
            // taken away.
            ViewUtils.setGone(sideBar, true);
            ViewUtils.setGone(filterLayout, false);
            recyclerView.wrapContentHeight();
            recyclerView.removeItemDecoration(stickyDecoration);

            searchAdapter = new ListItemEncyclopediaDiseaseAdapter(EncyclopediaDiseaseLetterActivity.this, result);
            recyclerView.setAdapter(searchAdapter);

            // Sets the image and text shown when the search returns nothing.
            new DateEmptyView().setEmptyTip(EncyclopediaDiseaseLetterActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);

        } else {

            // Built from the full list. Both the sticky header adapter and the letter index below
            // read from the same result.
            adapter = new ListItemEncyclopediaDiseaseAdapter(EncyclopediaDiseaseLetterActivity.this, result);
            adapter.setSticky(true);
            stickyDecoration = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView.getRecyclerView())
                    .setStickyHeadersAdapter(new diaseaseHeaderAdapter(result))
                    .build();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(stickyDecoration);

            String sCurrentChar = null;
            // Rebuilt on every full-list reply, so it always matches the adapter just set.
            letterIndex = new HashMap<String, Integer>();

            // remember the first position of each initial letter for the side bar
            for (ListItemEncyclopediaCommon item : result) {
                // Records a position only when the letter changes, so the list is expected to be
                // grouped by letter. For example, letters A, A, B, C give A→0, B→2, C→3. A letter
                // that comes back later overwrites its earlier position.
                if (!item.letter.equals(sCurrentChar)) {
                    sCurrentChar = item.letter;
                    letterIndex.put(sCurrentChar, result.indexOf(item));
                }
            }
        }

    }
}
