/*
 * Shows the third level of encyclopedia lists, using the classId and type passed by the previous
 * screen. onCreate restores saved state before the header and loadData read those fields. loadData
 * chooses an API and parameter name by type; type 6 uses a custom parser that copies the reply's
 * flag onto every item. onLoadFinish builds a row adapter whose click switch on type opens a
 * detail screen or the fourth-level screen, or for type 6 another instance of this same activity.
 * The fields are saved through InstanceStateHelper so a recreated screen reloads the same list.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;
import com.lanbevo.lanrelor.rubikui.utils.ScreenUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncyclopediaCommonThirdActivity extends BaseLoadingActivity<ArrayList<ListItemEncyclopediaCommon>> {

    private SuperScrollRecyclerView recyclerView;

    RecyclerAdapter<ListItemEncyclopediaCommon> adapter;
    ArrayList<ListItemEncyclopediaCommon> items = new ArrayList<ListItemEncyclopediaCommon>();

    /**
     * Filled from the "id" extra, which is the tapped item's id on the previous screen. Each case
     * in loadData sends it under its own parameter name.
     */
    @Optional
    @State
    long classId;
    @Optional
    @State
    String name;
    @Optional
    @State
    long type;
    /**
     * Filled from the "relation_id" extra. Only the type 6 request sends it.
     */
    @Optional
    @State
    long relation_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initViews and loadData because both read the restored fields.
        restoreState(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        initViews();
        loadData();
    }

    private void initViews() {
        new HeaderView(this).setTitle(name);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    // each category type loads its list from a different api
    private void loadData() {
        // Only types 2, 1, 5, 13 and 6 build a request. Any other type loads nothing.
        switch ((int) type) {

            // For type 2 the parent id goes out as class_fid; type 1 names it human_body_id, and
            // the rest use class_id.
            case 2:
                new RequestPagerBuilder(this)
                        .api("Z001002")
                        .param("class_fid", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 1:
                new RequestPagerBuilder(EncyclopediaCommonThirdActivity.this)
                        .api("Z001010")
                        .param("human_body_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 5:
                new RequestPagerBuilder(this)
                        .api("Z008006")
                        .param("class_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            case 13:
                new RequestPagerBuilder(this)
                        .api("Z006003")
                        .param("class_id", classId)
                        .paged()
                        .parseList("list", ListItemEncyclopediaCommon.class)
                        .request();
                break;
            // Type 6 sends both class_id and relation_id, and replaces the list parsing with the
            // parser below.
            case 6:
                new RequestPagerBuilder(EncyclopediaCommonThirdActivity.this)
                        .api("Z008002")
                        .param("class_id", classId)
                        .param("relation_id", relation_id)
                        .paged()
                        .setParser(new RequestPagerBuilder.RequestPagerParse() {
                            @Override
                            public ArrayList<Object> parse(JSONObject data) {
                                JSONArray array = data.optJSONArray("list");
                                int flag = data.optInt("flag", -1);
                                ArrayList<Object> parsed = new ArrayList<Object>();

                                for (int i = 0; array != null && i < array.length(); i++) {
                                    ListItemEncyclopediaCommon item = new ListItemEncyclopediaCommon(array.optJSONObject(i));
                                    item.flag = flag;
                                    parsed.add(item);
                                }
                                return parsed;
                            }
                        })
                        .request();
                break;
        }

    }

    private void restoreState(Bundle savedInstanceState) {
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemEncyclopediaCommon> result) {
        adapter = new RecyclerAdapter<ListItemEncyclopediaCommon>(this,
                result, R.layout.list_item_ui_single_line_text) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemEncyclopediaCommon item) {
                View lineView = helper.getView(R.id.iv_line);
                // Hides the divider only on the last row. For example, with 4 items, position 3
                // equals getSize() - 1.
                ViewUtils.setGone(lineView, helper.getPosition() == getSize() - 1);
                View ftiv = helper.getView(R.id.ftiv);
                ViewUtils.setGone(ftiv, true);

                TextView mTextView = (TextView) helper.getView(R.id.tv_name);

                // Caps the name width at the screen width minus 30 times the density. For
                // example, 1080 px at density 3 gives 990, and density 2.75 gives 997.
                mTextView.setMaxWidth(ScreenUtils.getScreenWidth(EncyclopediaCommonThirdActivity.this) - (int) (ScreenUtils.getDensity(context) * 30));

                helper.setText(R.id.tv_name, item.name);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes by this screen's type, read when the row is tapped.
                        switch ((int) type) {
                            // Type 1 opens the detail screen with the fixed type 0.
                            case 1:
                                EncyclopediaCommonThirdActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", 0));
                                break;
                            // Type 2 goes one level deeper to the fourth screen and forwards type.
                            case 2:
                                EncyclopediaCommonThirdActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonForthActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", type));
                                break;
                            // Types 5 and 13 open the detail screen with fixed types 1 and 2.
                            case 5:
                                EncyclopediaCommonThirdActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", 1));
                                break;
                            case 13:
                                EncyclopediaCommonThirdActivity.this.startActivity
                                        (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonDetailActivity.class)
                                                .putExtra("id", item.id)
                                                .putExtra("name", item.name)
                                                .putExtra("type", 2));
                                break;
                            case 6:
                                // A flag of 1 reopens this activity one level down, with the
                                // item's id and relationId and type 6 kept, so the new screen
                                // requests Z008002 again for that item. Any other flag, including
                                // the default -1, opens the detail screen with type 1.
                                if (item.flag == 1) {
                                    EncyclopediaCommonThirdActivity.this.startActivity
                                            (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonThirdActivity.class)
                                                    .putExtra("id", item.id)
                                                    .putExtra("name", item.name)
                                                    .putExtra("relation_id", item.relationId)
                                                    .putExtra("type", type));
                                } else {
                                    EncyclopediaCommonThirdActivity.this.startActivity
                                            (new Intent(EncyclopediaCommonThirdActivity.this, EncyclopediaCommonDetailActivity.class)
                                                    .putExtra("id", item.id)
                                                    .putExtra("name", item.name)
                                                    .putExtra("type", 1));
                                }

                            default:
                                break;
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

}
