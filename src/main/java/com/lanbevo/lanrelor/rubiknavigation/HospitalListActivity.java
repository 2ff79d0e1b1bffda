/*
 * Shows the hospitals returned by a paged list request, either as a tappable list or, when exactly
 * one comes back, as a detail page for that hospital. onCreate sets the layout, binds the views
 * and sends the request. onLoadFinish, which overrides the loading base class's callback, receives
 * the parsed list and picks the mode. In single mode the model is kept in hospitalInfo, and the
 * picture, the embedded web page and the three tab handlers all read it. In list mode each row
 * opens HospitalNavigationActivity for its own hospital.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubiknavigation.config.NavigationConfig;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubikui.widget.ScrollWebView;

import java.util.ArrayList;

public class HospitalListActivity extends BaseLoadingActivity<ArrayList<NavigationInfoModel>> implements View.OnClickListener {

    private HeaderView headerView;
    SuperScrollRecyclerView recyclerView;
    private ImageView hospitalImage;
    private ScrollWebView webView;
    private LinearLayout navigationTab;
    private LinearLayout floorTab;
    private LinearLayout aroundTab;
    private RelativeLayout navigationList;
    private ScrollView scrollView;
    private NavigationInfoModel hospitalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_activity_navigation_main);
        initViews();
        // initViews must run first, because onLoadFinish uses headerView, recyclerView and the
        // layouts it assigns.
        requestHospital();
    }

    private void requestHospital() {
        // Calls API Z015003 and parses the response's "list" array into NavigationInfoModel items,
        // the element type this activity's type parameter and onLoadFinish expect.
        new RequestPagerBuilder(this)
                .api("Z015003")
                .parseList("list", NavigationInfoModel.class)
                .request();
    }

    private void initViews() {
        // The title starts as the app name; the single-hospital branch later replaces it with the
        // hospital's name.
        headerView = new HeaderView(this).setTitle(R.string.app_name);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        hospitalImage = (ImageView) findViewById(R.id.sqiv_hospital);
        webView = (ScrollWebView) findViewById(R.id.slwb);
        navigationTab = (LinearLayout) findViewById(R.id.ll_navigation_tab);
        floorTab = (LinearLayout) findViewById(R.id.ll_floor_tab);
        aroundTab = (LinearLayout) findViewById(R.id.ll_around_tab);
        navigationList = (RelativeLayout) findViewById(R.id.navigation_list);
        scrollView = (ScrollView) findViewById(R.id.navigation_scrollView);

        // All three tabs send clicks to onClick, which branches on the view id. Each tab's first
        // child is cast to FontImage and its second to TextView, so the layout must keep that
        // child order or the casts throw ClassCastException.
        navigationTab.setOnClickListener(this);
        floorTab.setOnClickListener(this);
        aroundTab.setOnClickListener(this);
        ((FontImage) navigationTab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_icon_selector));
        ((TextView) navigationTab.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_text_selector));
        ((FontImage) floorTab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_icon_selector));
        ((TextView) floorTab.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_text_selector));
        ((FontImage) aroundTab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_icon_selector));
        ((TextView) aroundTab.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.navigation_tab_text_selector));
    }

    @Override
    public void onLoadFinish(final ArrayList<NavigationInfoModel> data) {
        // Exactly one hospital switches to the detail view. Null, an empty list, or two or more
        // entries fall through to the list adapter; for example, three entries give three rows.
        if (data != null && data.size() == 1) {
            // Only this branch sets hospitalInfo, which loadWebContent and onClick read.
            hospitalInfo = data.get(0);
            ViewUtils.setGone(navigationList, true);
            ViewUtils.setGone(scrollView, false);
            headerView.setTitle(hospitalInfo.hospital_name);
            loadWebContent();
        } else {
            // Each row shows hospital_name. Because model is final, the click listener captures
            // that row's own item and opens the navigation screen for it.
            RecyclerAdapter<NavigationInfoModel> adapter = new RecyclerAdapter<NavigationInfoModel>(HospitalListActivity.this, data, R.layout.list_item_ui_single_line_text) {
                @Override
                protected void convert(RecyclerAdapterHelper adapterHelper, final NavigationInfoModel model) {
                    adapterHelper.setText(R.id.tv_name, model.hospital_name)
                            .getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HospitalListActivity.this, HospitalNavigationActivity.class);
                            // Sent under the key "model", unlike the "nvi" key used for the map
                            // and nearby screens.
                            intent.putExtra("model", model);
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Must run after hospitalInfo is set, because both the picture URL and the page URL come from
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebContent() {
        // 加载图片
        Glide.with(this)
                .load(hospitalInfo.pic_url)
                .placeholder(R.drawable.res_bg_home_picture_default)
                .into(hospitalImage);
        // 加载页面
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a marker to the default User-Agent, so requests from this page carry it in their
        // header.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "  termtype/rubikui");
        // 设置情况缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        // 处理网页打开方式
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps followed links inside this WebView
            // instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(hospitalInfo.hospital_web_url);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked tab's id; each target gets the hospitalInfo chosen in
        // onLoadFinish.
        int i = view.getId();
        if (i == R.id.ll_navigation_tab) {
            startActivity(new Intent(this, HospitalMapActivity.class).putExtra("nvi", hospitalInfo));
        } else if (i == R.id.ll_floor_tab) {
            // A null configured class gives no screen to start, so the user gets a toast and
            // nothing opens.
            if (NavigationConfig.getActivityClass() == null) {
                Toaster.show(this, "请配置外链页面");
                return;
            }
            startActivity(new Intent(this, NavigationConfig.getActivityClass()).putExtra("url", hospitalInfo.navigate_web_url));
        } else if (i == R.id.ll_around_tab) {
            startActivity(new Intent(this, HospitalNearbyActivity.class).putExtra("nvi", hospitalInfo));
        }
    }
}
