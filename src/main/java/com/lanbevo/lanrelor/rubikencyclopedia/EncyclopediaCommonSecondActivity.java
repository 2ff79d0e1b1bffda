/*
 * Shows one category's encyclopedia entries as a paged list and opens the next screen when a row
 * is tapped. onCreate restores saved state, sets the layout and header, and then loadData picks an
 * API by the type field and starts a paged request. onLoadFinish receives the parsed list and
 * builds an adapter whose row click handler switches on the same type to choose the target
 * activity and its extras. The classId, name and type fields come from the launching intent, feed
 * both switches, and are saved and restored across recreation through InstanceStateHelper.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
 * The loading base class is typed with the list of parsed entries, so onLoadFinish receives an
 * ArrayList of ListItemEncyclopediaCommon.
 */
public class EncyclopediaCommonSecondActivity extends BaseLoadingActivity<ArrayList<ListItemEncyclopediaCommon>>
        implements AdapterView.OnItemClickListener {

    private SuperScrollRecyclerView recyclerView;

    RecyclerAdapter<ListItemEncyclopediaCommon> adapter;
    ArrayList<ListItemEncyclopediaCommon> items = new ArrayList<ListItemEncyclopediaCommon>();

    /**
     * Filled from the "id" extra. Only types 13 and 10 send it to the server, as class_id. Being
     * optional, it stays 0 when the extra is absent.
     */
    @Optional
    @State
    long classId;
    /**
     * Filled from the "name" extra and used as the header title. It stays null when the extra is
     * absent.
     */
    @Optional
    @State
    String name;
    /**
     * Category code that selects both the list API in loadData and the row click target in
     * onLoadFinish. A value with no matching case starts no request.
     */
    @Optional
    @State
    long type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before initViews and loadData, because they read name and type. After a
        // recreation the saved values replace those injected from the intent.
        restoreState(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        initViews();
        loadData();
    }

    private void initViews() {
        // The title comes from the name extra, or from the restored name after recreation.
        new HeaderView(this).setTitle(name);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    // each category type loads its list from a different api
    private void loadData() {
        // Each case differs only in API code, optional class_id and the JSON key the list is read
        // from. Types such as 3, 4 or 9 fall through the switch and no request is built.
        switch ((int) type) {
            case 7:
                // Type 7 always sends class_id 3, not the classId field.
                new RequestPagerBuilder(this)
                        .api("Z002001")
                        .param("class_id", 3)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 6:
                new RequestPagerBuilder(EncyclopediaCommonSecondActivity.this)
                        .api("Z008001")
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 2:
                new RequestPagerBuilder(EncyclopediaCommonSecondActivity.this)
                        .api("Z001001")
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 1:
                new RequestPagerBuilder(EncyclopediaCommonSecondActivity.this)
                        .api("Z010001")
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 0:
                new RequestPagerBuilder(EncyclopediaCommonSecondActivity.this)
                        .api("Z001011")
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 5:
                new RequestPagerBuilder(this)
                        .api("Z008005")
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            // Type 8 is the only case that reads its rows from the "drug_list" key instead of
            // "list".
            case 8:
                new RequestPagerBuilder(this)
                        .api("Z008008")
                        .paged()
                        .parseList("drug_list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            // Types 13 and 10 scope the list by the classId passed in the "id" extra.
            case 13:
                new RequestPagerBuilder(this)
                        .api("Z006002")
                        .param("class_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 10:
                new RequestPagerBuilder(this)
                        .api("Z005002")
                        .param("class_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
        }

    }

    private void restoreState(Bundle savedInstanceState) {
        // Restores the @State fields (classId, name, type) from the bundle.
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields into outState after the base class has saved its own state, so
        // restoreState can read them back in onCreate.
        InstanceStateHelper.saveState(this, outState);
    }

    /**
     * Left empty: row taps are handled by the click listener each row gets in convert.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemEncyclopediaCommon> result) {
        // A new adapter is built for every result and replaces the previous one on the list.
        adapter = new RecyclerAdapter<ListItemEncyclopediaCommon>(this,
                result, R.layout.list_item_ui_single_line_text) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemEncyclopediaCommon item) {
                View lineView = helper.getView(R.id.iv_line);
                // Hides the divider only on the last row. For example, with 5 items, position 4
                // equals getSize() - 1, so only that row loses its line.
                ViewUtils.setGone(lineView, helper.getPosition() == getSize() - 1);
                View ftiv = helper.getView(R.id.ftiv);
                // The ftiv view is hidden on every row of this list.
                ViewUtils.setGone(ftiv, true);

                helper.setText(R.id.tv_name, item.name);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads type at click time, so each row routes by this screen's category,
                        // not by anything stored on the item.
                        switch ((int) type) {
                            // Type 7 opens the article detail screen with only the item id.
                            case 7:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaArticleDetailActivity.class)
                                                .putExtra("id", item.id));
                                break;
                            // Type 6 also passes the item's relationId. The third screen reads it
                            // as relation_id and sends it with its Z008002 request.
                            case 6:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonThirdActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("relation_id", item.relationId)
                                                .putExtra("type", type));
                                break;
                            case 2:
                                // The item id arrives in the third screen as its classId, and type
                                // is forwarded unchanged so that screen picks the matching API.
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonThirdActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", type));
                                break;
                            case 1:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonThirdActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", type));
                                break;
                            // Types 0 and 8 go straight to the detail screen. Instead of
                            // forwarding this screen's type, they pass fixed values: 0 for type 0
                            // and 1 for type 8.
                            case 0:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", 0));
                                break;
                            case 8:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", 1));
                                break;
                            case 5:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonThirdActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", type));
                                break;
                            // On the third screen, type 13 loads Z006003 with the item id as
                            // class_id.
                            case 13:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaCommonThirdActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", type));
                                break;
                            // Type 10 opens the first-aid detail screen, which gets no type extra.
                            case 10:
                                EncyclopediaCommonSecondActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonSecondActivity.this, EncyclopediaFirstAidDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name));
                                break;
                            // Any other type ignores the tap.
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // Replaces the list's adapter with the one just built for this result.
        recyclerView.setAdapter(adapter);
    }

}
