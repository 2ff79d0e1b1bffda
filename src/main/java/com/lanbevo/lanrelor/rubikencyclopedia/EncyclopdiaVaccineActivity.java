/*
 * Runs the vaccine encyclopedia home screen: a date picker with buttons that open the vaccine
 * list, a notice button that fetches a web link, and a header search that lists matching vaccines.
 * The notice button and the search both send requests whose results are handled in onLoadFinish,
 * and the shared requestType field, set just before each request, tells onLoadFinish which kind of
 * response it has: 0 for the notice JSON, 1 for the search list. The all and recent buttons
 * instead pass the picked date and a FROM_ value to EncyclopdiaVaccineListActivity, and search
 * results open the common detail screen. Small static listener and adapter classes each keep a
 * reference back to this activity.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestHttpException;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikencyclopedia.config.EncyclopdiaConfig;
import com.lanbevo.lanrelor.rubikui.model.ListItemIdName;
import com.lanbevo.lanrelor.rubikui.utils.DatePickerUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 疫苗百科
 */
public class EncyclopdiaVaccineActivity extends BaseLoadingActivity<Object> implements HeaderView.FilterACT {
    /**
     * Package-private so PickerTouchListener can stop it from intercepting touches.
     */
    ScrollView scrollView;
    private Button recentButton;
    private Button allButton;
    private Button noticeButton;
    private LinearLayout pickerLayout;
    private DatePickerUtils datePicker;
    private SuperScrollRecyclerView recyclerView;
    /**
     * Selects the branch in onLoadFinish; it must be set before a request is sent, since it is
     * read when the response arrives.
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
        // The result list starts hidden so only the main scroll view shows until a search
        // completes.
        ViewUtils.setGone(recyclerView, true);

        // The search box is tied to the scroll view, and this activity receives onFilter and
        // onFilterCancel.
        new HeaderView(this).setTitle(R.string.encyclopedia_vaccine_title1).setFilter(this, this, scrollView, R.string.search_vaccine);
        datePicker = new DatePickerUtils(this);
        pickerLayout.setOnTouchListener(new PickerTouchListener(this));
    }

    private void bindListeners() {
        noticeButton.setOnClickListener(new NoticeClickListener(this));
        allButton.setOnClickListener(new AllClickListener(this));

        recentButton.setOnClickListener(new RecentClickListener(this));

    }

    final void openVaccineList(int from) {
        Intent intent = new Intent(EncyclopdiaVaccineActivity.this, EncyclopdiaVaccineListActivity.class);
        // EncyclopdiaVaccineListActivity reads "date" as a String and splits it on '-' into year,
        // month and day integers, so the selected date must have that form.
        intent.putExtra("date", datePicker.getSelectedDate());
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    public void onLoadFinish(Object response) {
        switch (requestType) {
            case 0:
                // Case 0 expects the JSONObject that NoticeParse passes through unchanged, and
                // forwards its web_url as the "url" extra.
                if (EncyclopdiaConfig.getActivityClass() != null) {
                    startActivity(new Intent(EncyclopdiaVaccineActivity.this, EncyclopdiaConfig.getActivityClass()).putExtra("url", ((JSONObject) response).optString("web_url")));
                } else {
                    // Without a configured target class no screen opens; the user sees a toast
                    // instead.
                    Toaster.show(EncyclopdiaVaccineActivity.this, "请配置外链页面");
                }
            break;
            case 1:
                // Case 1 expects the ListItemIdName list parsed from the "list" field by the
                // search request in onFilter.
                final ArrayList<ListItemIdName> names = (ArrayList) response;
                ViewUtils.setGone(recyclerView, false);
                new DateEmptyView().setEmptyTip(EncyclopdiaVaccineActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
                recyclerView.setAdapter(new SearchResultAdapter(this, EncyclopdiaVaccineActivity.this, names, R.layout.list_item_ui_single_line_text));
                break;
        }
    }

    @Override
    public void onFilter(String s) {
        requestType = 1;
        // Each call sends a new keyword search and switches onLoadFinish to the list branch.
        new RequestPagerBuilder(EncyclopdiaVaccineActivity.this).api("Z001007").param("keyword", s).parseList("list", ListItemIdName.class).request();
    }

    @Override
    public void onFilterCancel() {
        // Cancelling restores the main scroll view and hides both the result list and the
        // date-empty layout.
        new DateEmptyView().setEmptyTip(EncyclopdiaVaccineActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
        ViewUtils.setGone(scrollView, false);
        ViewUtils.setGone(recyclerView, true);
        ViewUtils.setGone(findViewById(R.id.llyt_date_empty), true);
    }

    static class PickerTouchListener implements View.OnTouchListener {
        final EncyclopdiaVaccineActivity activity;

        PickerTouchListener(EncyclopdiaVaccineActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Keep the scroll view from stealing touches while the picker is being dragged
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only ACTION_UP hands interception back to the scroll view; every other action
                // keeps it blocked.
                activity.scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                activity.scrollView.requestDisallowInterceptTouchEvent(true);
            }
            // Returning false leaves the event unconsumed so the picker's own views still handle
            // it.
            return false;
        }
    }

    static class NoticeClickListener implements View.OnClickListener {
        final EncyclopdiaVaccineActivity activity;

        NoticeClickListener(EncyclopdiaVaccineActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Set before the request so the JSON response takes the case 0 branch.
            activity.requestType = 0;
            // Sent silently; an HTTP failure goes to NoticeFailure's toast, and NoticeParse hands
            // back the raw JSON.
            new RequestBuilder(activity)
                    .api("Z015002").param("key", "YMJZXZ").setSilent()
                    .setHttpException(new NoticeFailure(this))
                    .setParse(new NoticeParse(this)).request();
    	}
    }

    static class NoticeParse implements RequestBuilder.RequestParse {
        final NoticeClickListener owner;

        NoticeParse(NoticeClickListener owner) {
            this.owner = owner;
        }

        @Override
        public Object parse(JSONObject jsonObject) {
            // Returns the whole response object unchanged, so onLoadFinish can read web_url from
            // it.
            return jsonObject;
        }
    }

    static class NoticeFailure implements RequestHttpException {
        final NoticeClickListener owner;

        NoticeFailure(NoticeClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onHttpException(Activity activity, AbsAppHttpRequest absAppHttpRequest) {
            Toaster.show(owner.activity, R.string.empty_tip_3);
        }
    }

    static class AllClickListener implements View.OnClickListener {
        final EncyclopdiaVaccineActivity activity;

        AllClickListener(EncyclopdiaVaccineActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // FROM_ALL makes the list screen use scope 216 and the tip4 title.
            activity.openVaccineList(EncyclopdiaVaccineListActivity.FROM_ALL);
        }
    }

    static class RecentClickListener implements View.OnClickListener {
        final EncyclopdiaVaccineActivity activity;

        RecentClickListener(EncyclopdiaVaccineActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // FROM_RECENT makes the list screen use scope 36 and the tip5 title.
            activity.openVaccineList(EncyclopdiaVaccineListActivity.FROM_RECENT);
        }
    }

    static class SearchResultAdapter extends RecyclerAdapter<ListItemIdName> {
        final EncyclopdiaVaccineActivity activity;

        SearchResultAdapter(EncyclopdiaVaccineActivity activity, Context context, List list, int... res) {
            super(context, list, res);
            this.activity = activity;
        }

        @Override
        protected void convert(RecyclerAdapterHelper helper, final ListItemIdName item) {
            helper.setText(R.id.tv_name, item.name);
            // The divider is hidden only on the last row: with 3 results, position 2 equals
            // getSize() - 1.
            ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
            helper.getItemView().setOnClickListener(new SearchResultClickListener(this, item));
        }
    }

    static class SearchResultClickListener implements View.OnClickListener {
        final SearchResultAdapter parent;
        final ListItemIdName name;

        SearchResultClickListener(SearchResultAdapter parent, ListItemIdName item) {
            this.parent = parent;
            this.name = item;
        }

        @Override
        public void onClick(View v) {
            // Opens the shared detail screen with the item id and type 3, the same type the
            // vaccine list rows send.
            parent.activity.startActivity(new Intent(parent.activity, EncyclopediaCommonDetailActivity.class)
                    .putExtra("id", name.id)
                    .putExtra("type", 3));
        }
    }
}
