/*
 * Lists vaccines for a picked date. The date and from values arrive as extras or saved state; from
 * picks the scope and title, and the date is split into year, month and day for the request.
 * onCreate must call parseArguments first, because initHeader needs title and loadVaccineDates
 * needs scope and date. onLoadFinish binds the result into a VaccineAdapter, and a tapped row
 * opens the common detail screen.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Context;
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
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemVaccineCheckTitleDate;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

/**
 * 疫苗百科-疫苗列表
 */
public class EncyclopdiaVaccineListActivity extends BaseLoadingActivity<ArrayList<ListItemVaccineCheckTitleDate>> {
    @Optional
    @State
    String date;
    /**
     * Defaults to 0, which equals FROM_RECENT, when nothing sets it.
     */
    @Optional
    @State
    int from;
    public static final int FROM_RECENT = 0;
    public static final int FROM_ALL = 1;
    SuperScrollRecyclerView recyclerView;
    /**
     * Sent as the scope parameter; stays 0 if from matches neither constant.
     */
    private int scope;
    /**
     * Stays null if from matches neither constant.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        parseArguments(savedInstanceState);
        initHeader();
        loadVaccineDates();
    }

    private void initHeader() {
        new HeaderView(this).setTitle(title);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadVaccineDates() {
        // date must be non-null with at least three '-'-separated integer parts, or this throws; a
        // part like "05" parses to 5.
        String parts[] = date.split("-");
        new RequestPagerBuilder(this).api("Z001008")
                .param("year", Integer.parseInt(parts[0])).param("month", Integer.parseInt(parts[1])).param("day", Integer.parseInt(parts[2]))
                .param("scope", scope).parseList("list", ListItemVaccineCheckTitleDate.class).request();
    }

    private void parseArguments(Bundle savedInstanceState) {
        // Called before from is read, so state saved in onSaveInstanceState can be applied first.
        InstanceStateHelper.restoreState(this, savedInstanceState);
        if (from == FROM_ALL) {
            scope = 216;
            title = getString(R.string.encyclopedia_vaccine_tip4);
        } else if (from == FROM_RECENT) {
            scope = 36;
            title = getString(R.string.encyclopedia_vaccine_tip5);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of restoreState in parseArguments.
        InstanceStateHelper.saveState(this, outState);
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemVaccineCheckTitleDate> response) {
        // A new adapter replaces the previous one on every load.
        recyclerView.setAdapter(new VaccineAdapter(this, this, response, R.layout.list_item_ui_double_line_text));
    }

    static class VaccineAdapter extends RecyclerAdapter<ListItemVaccineCheckTitleDate> {
        final EncyclopdiaVaccineListActivity activity;

        VaccineAdapter(EncyclopdiaVaccineListActivity activity, Context context, List list, int... res) {
            super(context, list, res);
            this.activity = activity;
        }

        @Override
        protected void convert(RecyclerAdapterHelper helper, final ListItemVaccineCheckTitleDate date) {
            helper.setText(R.id.tv_title, date.name).setText(R.id.tv_date, date.date).getItemView().setOnClickListener(new VaccineClickListener(this, date));
            // Hides the divider on the last row only, as in the search results adapter.
            ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
        }
    }

    static class VaccineClickListener implements View.OnClickListener {
        final VaccineAdapter parent;
        final ListItemVaccineCheckTitleDate date;

        VaccineClickListener(VaccineAdapter parent, ListItemVaccineCheckTitleDate item) {
            this.parent = parent;
            this.date = item;
        }

        @Override
        public void onClick(View v) {
            // Uses type 3, the same as search results on the vaccine home screen.
            parent.activity.startActivity(new Intent(parent.activity, EncyclopediaCommonDetailActivity.class)
                    .putExtra("id", date.id)
                    .putExtra("type", 3));
        }
    }
}
