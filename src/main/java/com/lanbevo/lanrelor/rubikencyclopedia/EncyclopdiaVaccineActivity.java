package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikencyclopedia.config.EncyclopdiaConfig;
import com.lanbevo.lanrelor.rubikui.model.ListItemIdName;
import com.lanbevo.lanrelor.rubikui.utils.DatePickerUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 疫苗百科
 */
public class EncyclopdiaVaccineActivity extends BaseLoadingActivity<Object> implements HeaderView.FilterACT {
    /**
     * Vaccine hub. It fetches a notice link, opens dated lists, and runs a keyword search. Each of
     * these goes through onLoadFinish.
     */
    ScrollView scrollView;
    private Button recentButton;
    private Button allButton;
    private Button noticeButton;
    private LinearLayout pickerLayout;
    private DatePickerUtils datePicker;
    private SuperScrollRecyclerView recyclerView;
    /**
     * Chooses how onLoadFinish reads the shared response: 0 means a notice JSONObject, 1 means a
     * search result list. It must be set before each request.
     */
    int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_activity_vaccine);
        initViews();
        bindListeners();
    }

    private void initViews() {
        pickerLayout = (LinearLayout) findViewById(R.id.llyt_picker);
        scrollView = (ScrollView) findViewById(R.id.scll_main);

        noticeButton = (Button) findViewById(R.id.btn_notice);
        allButton = (Button) findViewById(R.id.btn_all);
        recentButton = (Button) findViewById(R.id.btn_recent);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        // Search results stay hidden until a search completes.
        ViewUtils.setGone(recyclerView, true);

        // The search filter toggles the scroll view that holds the main content.
        new HeaderView(this).setTitle(R.string.encyclopedia_vaccine_title1).setFilter(this, this, scrollView, R.string.search_vaccine);
        datePicker = new DatePickerUtils(this);
        // Lets the date picker receive drag gestures inside the scroll view.
        pickerLayout.setOnTouchListener(new EncyclopdiaVaccineActivity$1(this));
    }

    private void bindListeners() {
        noticeButton.setOnClickListener(new EncyclopdiaVaccineActivity$2(this));
        allButton.setOnClickListener(new EncyclopdiaVaccineActivity$3(this));

        recentButton.setOnClickListener(new EncyclopdiaVaccineActivity$4(this));

    }

    /**
     * from must be FROM_ALL or FROM_RECENT; the list screen sets scope and title only for those
     * two values.
     */
    final void openVaccineList(int from) {
        Intent intent = new Intent(EncyclopdiaVaccineActivity.this, EncyclopdiaVaccineListActivity.class);
        // The list screen splits this into year, month and day on "-", so it needs a form like
        // 2020-3-15.
        intent.putExtra("date", datePicker.getSelectedDate());
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    public void onLoadFinish(Object response) {
        switch (requestType) {
            case 0:
                // Without a configured page class, a toast is shown instead of opening the link.
                if (EncyclopdiaConfig.getActivityClass() != null) {
                    startActivity(new Intent(EncyclopdiaVaccineActivity.this, EncyclopdiaConfig.getActivityClass()).putExtra("url", ((JSONObject) response).optString("web_url")));
                } else {
                    Toaster.show(EncyclopdiaVaccineActivity.this, "请配置外链页面");
                }
            break;
            case 1:
                // Unchecked cast. It is valid only because requestType 1 is set just before the
                // pager request that parses a list.
                final ArrayList<ListItemIdName> names = (ArrayList) response;
                ViewUtils.setGone(recyclerView, false);
                // Sets the empty tip before the adapter, so an empty result shows it.
                new DateEmptyView().setEmptyTip(EncyclopdiaVaccineActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
                recyclerView.setAdapter(new EncyclopdiaVaccineActivity$5(this, EncyclopdiaVaccineActivity.this, names, R.layout.list_item_ui_single_line_text));
                break;
        }
    }

    @Override
    public void onFilter(String s) {
        // Must be set before the request so that onLoadFinish takes the list branch.
        requestType = 1;
        new RequestPagerBuilder(EncyclopdiaVaccineActivity.this).api("Z001007").param("keyword", s).parseList("list", ListItemIdName.class).request();
    }

    @Override
    public void onFilterCancel() {
        // Returns to the main content and hides both the results and the empty tip.
        new DateEmptyView().setEmptyTip(EncyclopdiaVaccineActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
        ViewUtils.setGone(scrollView, false);
        ViewUtils.setGone(recyclerView, true);
        ViewUtils.setGone(findViewById(R.id.llyt_date_empty), true);
    }
}
