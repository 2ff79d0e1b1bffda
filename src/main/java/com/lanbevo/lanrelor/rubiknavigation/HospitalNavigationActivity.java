/*
 * Shows one hospital's page from the NavigationInfoModel passed in the "model" extra: the header
 * title, a picture loaded with Glide and a web page in an embedded WebView. onCreate sets the
 * layout, wires the three tabs and then calls onLoadFinish with the injected model, so the page is
 * drawn from the extra without waiting for a request. The navigation and nearby tabs first request
 * both location permissions. The two listeners write shared flags that onClick checks before it
 * hands the model on under "nvi". The floor tab opens whatever activity class NavigationConfig
 * holds and passes it the model's navigate web URL.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubiknavigation.config.NavigationConfig;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubikui.widget.ScrollRubikWebView;

import org.json.JSONObject;

public class HospitalNavigationActivity extends BaseLoadingActivity<NavigationInfoModel> implements View.OnClickListener {
    @Optional
    NavigationInfoModel nevigationInfo;
    private ImageView hospitalImage;
    private ScrollRubikWebView webView;
    private LinearLayout navigationTab, floorTab, aroundTab;
    private final String locationTag = "hospital_location";
    /**
     * Boxed flags that start false. Only the two permission listeners below write them, and
     * onClick reads them; both must be true before a location screen opens.
     */
    Boolean coarseLocationGranted = false, fineLocationGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_activity_hospital_main);
        initViews();
        // Passes the injected model straight to onLoadFinish, which draws the page from the field
        // itself.
        onLoadFinish(nevigationInfo);
    }

    private void initViews() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(nevigationInfo.hospital_name);

        hospitalImage = (ImageView) findViewById(R.id.sqiv_hospital);

        webView = (ScrollRubikWebView) findViewById(R.id.slrwb);

        navigationTab = (LinearLayout) findViewById(R.id.ll_navigation_tab);
        floorTab = (LinearLayout) findViewById(R.id.ll_floor_tab);
        aroundTab = (LinearLayout) findViewById(R.id.ll_around_tab);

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

    private void requestNavigationInfo() {
        // Builds a request for API "Z015001" whose JSON reply InfoParse turns into a
        // NavigationInfoModel.
        new RequestBuilder(this).api("Z015001").setParse(new InfoParse(this)).request();
    }

    @Override
    public void onLoadFinish(NavigationInfoModel bean) {
        // The bean argument is not read here; showHospitalPage works from nevigationInfo.
        showHospitalPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_navigation_tab) {
            // The flags are read right after the requests, so this check sees only what the
            // listeners have set by this point. When either flag is false, a toast asks the user
            // to grant the location permissions by hand.
            requestLocationPermissions();
            if (coarseLocationGranted && fineLocationGranted) {
                startActivity(new Intent(this, HospitalMapActivity.class).putExtra("nvi", nevigationInfo));
            } else {
                Toaster.show(this, "请手动设置授予APP地址信息相关权限");
            }
        } else if (id == R.id.ll_floor_tab) {
            // Without a configured activity class, a toast asks for an external page to be set up;
            // with one, the model's navigate_web_url is sent under "url".
            if (NavigationConfig.getActivityClass() != null)
                startActivity(new Intent(this, NavigationConfig.getActivityClass()).putExtra("url", nevigationInfo.navigate_web_url));
            else
                Toaster.show(this, "请配置外链页面");
        } else if (id == R.id.ll_around_tab) {
            // Same permission check as the navigation tab, but a false flag here opens nothing and
            // shows no message.
            requestLocationPermissions();
            if (coarseLocationGranted && fineLocationGranted) {
                startActivity(new Intent(this, HospitalNearbyActivity.class).putExtra("nvi", nevigationInfo));
            }
        }
    }

    private void requestLocationPermissions() {
        // Request codes 1 and 2 keep the two requests apart, and each listener records its own
        // result in the matching flag.
        requestPermission(new PermissionModel(Manifest.permission.ACCESS_COARSE_LOCATION, 1, new CoarseLocationListener(this)));
        requestPermission(new PermissionModel(Manifest.permission.ACCESS_FINE_LOCATION, 2, new FineLocationListener(this)));
    }

    private void showHospitalPage() {
        Glide.with(this).load(nevigationInfo.pic_url)
                .placeholder(R.drawable.res_bg_home_picture_default)
                .into(hospitalImage);

        // Appends a termtype/rubikui marker, after two spaces, to the WebView's existing user
        // agent. It runs before loadUrl, so the first page request already carries it.
        webView.getWebView().getSettings().setUserAgentString(webView.getWebView().getSettings().getUserAgentString() + "  termtype/rubikui");
        // Installs PageClient before the first load, so links on the hospital page open inside
        // this same view.
        webView.getWebView().setWebViewClient(new PageClient(this));
        webView.getWebView().loadUrl(nevigationInfo.hospital_web_url);
    }

    /**
     * Turns each JSON reply of the Z015001 request into a NavigationInfoModel built from the whole
     * object.
     */
    static class InfoParse implements RequestBuilder.RequestParse {
        final HospitalNavigationActivity activity;

        InfoParse(HospitalNavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object parse(JSONObject obj) {
            return new NavigationInfoModel(obj);
        }
    }

    /**
     * Static nested listener that writes the outcome of the coarse location request into the
     * activity's flag through an explicit reference; a denial resets the flag to false.
     */
    static class CoarseLocationListener implements PermissionListener {
        final HospitalNavigationActivity activity;

        CoarseLocationListener(HospitalNavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGranted() {
            activity.coarseLocationGranted = true;
        }

        @Override
        public void onDenied() {
            activity.coarseLocationGranted = false;
        }
    }

    /**
     * Same pattern as CoarseLocationListener, for the fine location flag.
     */
    static class FineLocationListener implements PermissionListener {
        final HospitalNavigationActivity activity;

        FineLocationListener(HospitalNavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGranted() {
            activity.fineLocationGranted = true;
        }

        @Override
        public void onDenied() {
            activity.fineLocationGranted = false;
        }
    }

    static class PageClient extends WebViewClient {
        final HospitalNavigationActivity activity;

        PageClient(HospitalNavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
