/*
 * Lists the illnesses for one body part and sends the user to the next step when one is tapped.
 * onCreate sets the title from the name extra and sends paged request Z010002 with the stored sex,
 * the body part id and the stored age. The parsed "list" array arrives in onLoadFinish, which
 * binds it to the recycler view. A tap goes to a question list when the illness has questions;
 * otherwise the whole illness is passed to the result list.
 */
package com.lanbevo.lanrelor.rubiksymptom;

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
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemIllness;
import com.lanbevo.lanrelor.rubikui.utils.ScreenUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

public class SymptomIllnessListActivity extends BaseLoadingActivity<ArrayList<ListItemIllness>> {
    /**
     * Header title; null when no "name" extra is given.
     */
    @Optional
    @State
    String name;

    /**
     * Sent as human_body_id; 0 when no "id" extra is given.
     */
    @Optional
    @State
    long humanBodyId;

    SuperScrollRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        initViews();
        requestData();
    }

    private void initViews() {
        new HeaderView(this).setTitle(name);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void requestData() {
        // Sex is "M" when the stored symptom_sex flag is true and "F" otherwise; age falls back to
        // "20" when nothing is stored.
        new RequestPagerBuilder(this)
                .api("Z010002")
                .param("sex", SharePreferenceUtils.getBoolean(this, "symptom_sex") ? "M" : "F")
                .param("human_body_id", humanBodyId)
                .param("age", SharePreferenceUtils.getString(this, "symptom_age", "20"))
                .paged()
                .parseList("list", ListItemIllness.class)
                .request();
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemIllness> model) {
        // The adapter wraps the received list directly and uses a single-line text layout for each
        // row.
        RecyclerAdapter<ListItemIllness> adapter = new RecyclerAdapter<ListItemIllness>(
                this, model, R.layout.list_item_ui_single_line_text) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemIllness illness) {
                TextView textView = (TextView) helper.getView(R.id.tv_name);
                // Caps the text width at screen width minus 30 density units, e.g. 1080 px at
                // density 3 gives 990 px, and at density 2.75 gives 997 px.
                textView.setMaxWidth(ScreenUtils.getScreenWidth(context) - (int) (ScreenUtils.getDensity(context) * 30));
                helper.setText(R.id.tv_name, illness.symptom);
                // Passes true to ViewUtils.setGone for the ftiv view in every row.
                ViewUtils.setGone(helper.getView(R.id.ftiv), true);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Illnesses with questions go on to the question list; the others skip
                        // straight to the result list.
                        if (illness.hasQuestion()) {
                            Intent intent = new Intent(SymptomIllnessListActivity.this, SymptomQuestionListActivity.class);
                            // Uses the same "id" and "name" keys that this activity's own injector
                            // reads.
                            intent.putExtra("id", illness.id);
                            intent.putExtra("name", illness.symptom);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SymptomIllnessListActivity.this, SymptomSelectResultListActivity.class);
                            // The whole illness travels as the "item" extra, so ListItemIllness
                            // must be a type an Intent extra accepts.
                            intent.putExtra("item", illness);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
