package com.lanbevo.lanrelor.rubikencyclopedia;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemVaccineCheckTitleDate;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

/**
 * 疫苗百科-疫苗列表
 */
public class EncyclopdiaVaccineListActivity extends BaseLoadingActivity<ArrayList<ListItemVaccineCheckTitleDate>> {
    /**
     * Required. It is split on "-" in loadVaccineDates, so a missing extra fails there.
     */
    @Optional
    @State
    String date;
    @Optional
    @State
    int from;
    public static final int FROM_RECENT = 0;
    public static final int FROM_ALL = 1;
    SuperScrollRecyclerView recyclerView;
    /**
     * Set only for FROM_ALL (216) and FROM_RECENT (36); any other value of from leaves it at 0 and
     * title null.
     */
    private int scope;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        // Must run before initHeader and loadVaccineDates, which read title, scope and date.
        parseArguments(savedInstanceState);
        initHeader();
        loadVaccineDates();
    }

    private void initHeader() {
        new HeaderView(this).setTitle(title);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadVaccineDates() {
        // Needs at least three numeric parts. Fewer parts throw ArrayIndexOutOfBounds, and
        // non-digits throw NumberFormatException.
        String parts[] = date.split("-");
        new RequestPagerBuilder(this).api("Z001008")
                .param("year", Integer.parseInt(parts[0])).param("month", Integer.parseInt(parts[1])).param("day", Integer.parseInt(parts[2]))
                .param("scope", scope).parseList("list", ListItemVaccineCheckTitleDate.class).request();
    }

    private void parseArguments(Bundle savedInstanceState) {
        // Restores date and from after recreation before scope and title are derived.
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
        // Saves the @State fields so parseArguments gets the same inputs after recreation.
        InstanceStateHelper.saveState(this, outState);
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemVaccineCheckTitleDate> response) {
        recyclerView.setAdapter(new EncyclopdiaVaccineListActivity$1(this, this, response, R.layout.list_item_ui_double_line_text));
    }

}
